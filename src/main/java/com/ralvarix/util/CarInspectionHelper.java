/*
 * Supports the car inspection screens by building make, model and body choice lists from the
 * UtilsInspection catalog, drawing front or rear body images and saved damage points onto CarView
 * widgets, and launching the photo, position and follow-up screens through Intents. Instance
 * methods use the stored Context for catalog lookups, resource images and Intent extra keys, while
 * the static helpers take an Activity. After an inspection, inspectionStatus first sets the car's
 * origin-inspected flag for its split and writes it to the database, then routes back to the
 * screen that began the flow, which is found from an initiating-screen id.
 */
package com.ralvarix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ImageButton;

import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.SQLiteConstants;
import com.ralvarix.datamodel.CarDamagePhotosDataModel;
import com.ralvarix.datamodel.CommonManager;
import com.ralvarix.graphics.Point;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.CarNonOEM;
import com.ralvarix.responsemodel.DamageDetail;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.NonOEMCarDamage;
import com.ralvarix.screens.carinspections.AddCar;
import com.ralvarix.screens.carinspections.AddOldOEMCar;
import com.ralvarix.screens.carinspections.CarInfoActivity;
import com.ralvarix.screens.carinspections.CarInspectionActivity;
import com.ralvarix.screens.carinspections.CarInspectionReadMode;
import com.ralvarix.screens.carinspections.CarPhotosActivity;
import com.ralvarix.screens.carinspections.CarPositionActivity;
import com.ralvarix.screens.carinspections.OriginFragmentActivity;
import com.ralvarix.sqlite.DBListener;
import com.ralvarix.util.UtilsInspection.CarBody;
import com.ralvarix.util.UtilsInspection.CarMake;
import com.ralvarix.util.UtilsInspection.CarModel;
import com.ralvarix.widget.CarView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CarInspectionHelper {
	/**
	 * Used for UtilsInspection lookups, for loading images from resources and for resolving the
	 * string keys of Intent extras.
	 */
	Context _context;
	public CarInspectionHelper(Context context) {
		_context = context;
	}

	/**
	 * The placeholder always comes first, so an unknown make still yields a one-entry list; for
	 * example, a make with models A and B gives ["(Model)", "A", "B"].
	 */
	public Collection<String> getCarModelList(String make){
		UtilsInspection mUtilsInspection = UtilsInspection.getInstance(_context);
		CarMake makeObj = mUtilsInspection.getCarMake(make);
		Collection<String> modelCollection = new ArrayList<String>();
		modelCollection.add("(Model)");
		if(makeObj!=null){
			List<CarModel> carModelList = makeObj._carModel;
			for(CarModel carModel : carModelList){
				modelCollection.add(carModel._type);
			}
		}
		return modelCollection;
	}
	
	/**
	 * Works like the model list, but needs both make and model to find the bodies; if the pair is
	 * not in the catalog, only "(Body)" is returned.
	 */
	public Collection<String> getCarBodyList(String make, String model){
		UtilsInspection mUtilsInspection = UtilsInspection.getInstance(_context);
		CarModel modelObj = mUtilsInspection.getCarModel(make, model);

		Collection<String> bodyCollection = new ArrayList<String>();
		bodyCollection.add("(Body)");
		if(modelObj!=null){
			List<CarBody> bodyList = modelObj._carBody;
			for(CarBody carBody : bodyList){
				bodyCollection.add(carBody._type);
			}
		}
		return bodyCollection;
	}
	
	/**
	 * The make, model and body stored on the car's damage object are read as indexes 0, 1 and 2.
	 * Only the image for the requested side is loaded into its matching view. The array is
	 * returned even when it is null or has no catalog match, so the caller can reuse the stored
	 * selection.
	 */
	public String[] setImage(Car carObj, Boolean isFront, CarView frontImage, CarView rearImage, Fragment fragment) {
		String[]  stringArray = carObj.getCarDamageObject().GetMakeModelBody();
		UtilsInspection mUtilsInspection = UtilsInspection.getInstance(_context);
		if(stringArray!=null){
			CarBody carBody = mUtilsInspection.getCarBody(stringArray[0],stringArray[1],stringArray[2]);
			if (carBody != null) {
				// A read-mode fragment also receives the resolved body, so it can switch sides
				// later without another lookup.
				if (fragment instanceof CarInspectionReadMode) {
					((CarInspectionReadMode)fragment).setCarBode(carBody);

				}
				String imageName;
				if(isFront){
					imageName = carBody.getFront().getSideName();
					frontImage.setImageFromResource(imageName, _context);
				}
				else{
					imageName = carBody.getRear().getSideName();
					rearImage.setImageFromResource(imageName, _context);
				}
				MLog.e("", "image name : "+imageName);
			}
		}
		return stringArray;
	}
	
	/**
	 * Builds the spinner contents as three collections, always in make, model, body order. A
	 * stored selection that matches the catalog wins and is returned as single values. Otherwise
	 * the car's own make, model and body are checked. This yields fixed values plus choices for
	 * the first missing level, a full make list for manufacture-specific types, or the "default"
	 * make and model with their bodies.
	 */
	public List<Collection<String>> getCarModelList(Car carObj, Boolean isreset, ImageButton resetBtn,String TypeOfDR) {		
		MLog.d("", "inside getcarmodellist");
		List<Collection<String>> list = new ArrayList<Collection<String>>();
		Collection<String> makeCollection = new ArrayList<String>();
		Collection<String> modelCollection = new ArrayList<String>();
		Collection<String> bodyCollection = new ArrayList<String>();

		String[]  stringArray;
		// A reset ignores the stored selection, so the lists are rebuilt from the car's own fields
		// or from the defaults.
		if (isreset)
			stringArray=null;
		else
			stringArray = carObj.getCarDamageObject().GetMakeModelBody();

		UtilsInspection mUtilsInspection = UtilsInspection.getInstance(_context);

		if(stringArray!=null){
			MLog.d("", "car make :"+stringArray[0]);
			CarBody carBody = mUtilsInspection.getCarBody(stringArray[0],stringArray[1],stringArray[2]);
			if (carBody != null) {
				makeCollection.add(stringArray[0]);
				modelCollection.add(stringArray[1]);
				bodyCollection.add(stringArray[2]);

				// The selection is complete, so there is nothing to reset.
				resetBtn.setVisibility(Button.GONE);
				list.add(makeCollection);
				list.add(modelCollection);
				list.add(bodyCollection);
				return list;
			}
		}

		// A null type counts as not manufacture-specific.
		boolean manufactureSpecific = false;
		if(TypeOfDR !=null && TypeOfDR.startsWith("Manufacture Specific"))
			manufactureSpecific = true;
		
		String make = carObj.getMake();
		String model = carObj.getModel();
		String body = carObj.getBody();
		
		MLog.e("", "given make"+make+"given model"+model+"given body"+body);
       
		//Validate make, then model, then body; makeObj is cleared when model or body is missing
		CarModel modelObj=null;
        CarMake makeObj=null;
		makeObj = mUtilsInspection.getCarMake(make);
		if ((makeObj != null) && (model !=null && !model.isEmpty())){
			modelObj = mUtilsInspection.getCarModel(make,model);
		}
		if ((modelObj != null) && (body !=null && !body.isEmpty())){
			mUtilsInspection.getCarBody(make,model,body);
		}
		else{
			// The make is kept only when the model resolves and a body is given. For example, a
			// known make and model with an empty body end up here, so the lists fall through to
			// the manufacture-specific or "default" branch.
			makeObj = null;
		}
		//With a valid make, fill the collections with the known values and list the choices for the first missing level
		if(makeObj != null){
			MLog.e("", "make is not empty: "+makeObj._type);
			modelObj = mUtilsInspection.getCarModel(make,model);
			if(modelObj != null){
				MLog.e("", "model is not empty: "+modelObj._type);
				// The body is given but is not one of this model's bodies, so make and model stay
				// fixed and every body of the model is offered after the "(Body)" placeholder.
				CarBody carBody = mUtilsInspection.getCarBody(make,model,body);
				if (carBody != null) {
					MLog.d("", "carmake"+make);
					MLog.d("", "carmodel"+model);
					MLog.d("", "carbody"+body);
					makeCollection.add(make);
					modelCollection.add(model);
					bodyCollection.add(body);

					resetBtn.setVisibility(Button.GONE);
				} else {

					MLog.d("", "carmake"+make);
					MLog.d("", "carmodel"+model);
					makeCollection.add(make);
					modelCollection.add(model);
					bodyCollection.add("(Body)");

					List<CarBody> carBodylist = modelObj._carBody;
					
					Iterator<CarBody> iterator2 = carBodylist.iterator();
					while (iterator2.hasNext()) {
						CarBody carBody2 = iterator2.next();
						bodyCollection.add(carBody2._type);
						MLog.d("", "carbody"+carBody2._type);
					}
				}
			}
			else{
				//makeObj as not empty and set the make collection and create the model collection only
				makeCollection.add(make);
				// The model did not resolve, so the make is kept and every model of that make is
				// listed for the user to pick.
				modelCollection.add("(Model)");

				List<CarModel> modelList = makeObj._carModel;
				
				Iterator<CarModel> iterator = modelList.iterator();
				while (iterator.hasNext()) {
					CarModel carModel = iterator.next();
					modelCollection.add(carModel._type);
				}
			}
		} else if (manufactureSpecific){
			// No usable make on a manufacture-specific type, so every catalog make is offered, and
			// model and body hold only their placeholders until a make is chosen.
			makeCollection.add("(Make)");

			List<CarMake> carlist = mUtilsInspection.carmodelList.getCarMake();

			Iterator<CarMake> iterator = carlist.iterator();

			while (iterator.hasNext()) {
				CarMake carmake = iterator.next();
				makeCollection.add(carmake._type);
			}
			modelCollection.add("(Model)");
			bodyCollection.add("(Body)");

		}else{
			//make empty 
			//set the collection value with make and model as default and Select the make and model as default an print the body. 
			makeCollection.add("default");
			modelCollection.add("default");
			// A body that exists under the default make and model is kept as the only body entry,
			// unless this is a reset.
			CarBody carbody = mUtilsInspection.getCarBody("default", "default",body);
			if (!isreset && carbody != null) {
				bodyCollection.add(body);
			} else {	  
				// If the catalog has no default model, the body collection stays empty here.
				modelObj = mUtilsInspection.getCarModel("default", "default");
				if(modelObj != null){
					MLog.e("", "make is not empty: "+modelObj._type);
					List<CarBody> carBodylist = modelObj._carBody;
					bodyCollection.add("(Body)");
					MLog.e("", "make is not empty: "+carBodylist.size());
					Iterator<CarBody> iterator2 = carBodylist.iterator();
					while (iterator2.hasNext()) {
						CarBody carBody2 = iterator2.next();
						bodyCollection.add(carBody2._type);
						MLog.e("", "carbody: "+carBody2._type);
					}
				}
			}
		}
		// Every branch that reaches this point has filled the three collections in this order.
		list.add(makeCollection);
		list.add(modelCollection);
		list.add(bodyCollection);

		return list;
	}
	
	/**
	 * Flattens into one list every position of every front damage detail in split 1 of the car.
	 * Rear details and other splits are not read. A null car, a null split, or no details gives an
	 * empty list, never null.
	 */
	public List<Point> getDamagePoints(CarNonOEM carNonOemObj){
		  
		  
		  List<Point> mapOfPositions = new ArrayList<Point>();
		   		   
		  if (carNonOemObj != null) {
			   			   
			  System.out.println("oemnot null");
			  if (carNonOemObj.getDamageSplit1() != null) {

				  List<DamageDetail> damageDetail = carNonOemObj.getDamageSplit1().getFrontDamagesDetailes();
				  if (damageDetail != null && damageDetail.size() > 0) {

					  Iterator<DamageDetail> iterator = damageDetail.iterator();

					  while(iterator.hasNext()){
						  DamageDetail damDetail = iterator.next();
						  List<Point> pos = damDetail.getPositions();
						  
						  MLog.d("", pos+" postion");
						  if (pos!= null && pos.size() > 0) {
							  
							  Iterator<Point> posIterator = pos.iterator();
							  
							  while(posIterator.hasNext()){
								  Point postion = posIterator.next();
								  mapOfPositions.add(postion);
								  
							  }
						  }
					  }
				  }
			  }
		  }
		return  mapOfPositions;

		  
	}
	/**
	 * Only the first front and the first rear damage detail are drawn. When the screen is neither
	 * origin nor already has destination points, the points go to the origin-specific setter;
	 * otherwise they go to the plain setter. A null damage object only logs and leaves both views
	 * untouched.
	 */
	public void setDamageDatas(NonOEMCarDamage nonOemCarDamage, CarView mFrontImage, CarView mRearImage,boolean isOrigin,boolean hasDestinationPoints){
		if (nonOemCarDamage == null) {

			MLog.e("", "NonOemCar is empty");
			 			
		} else {

			MLog.e("", "Nonoem not empty"+nonOemCarDamage+" make: "+nonOemCarDamage.getMake()+" model: "+nonOemCarDamage.getModel()+" body:"+nonOemCarDamage.getBody());
			List<DamageDetail> dama = nonOemCarDamage.getFrontDamagesDetailes();
			if (dama != null && dama.size() > 0) {
				if (!isOrigin && !hasDestinationPoints) {
					mFrontImage.setMapofPointForOrigin(dama.get(0).getPositions());
				} else {
					mFrontImage.setMapofPoint(dama.get(0).getPositions());
				}
					
			} 
			dama = nonOemCarDamage.getRearDamagesDetailes();
			if (dama != null && dama.size() > 0) {
				if (!isOrigin && !hasDestinationPoints) {
					mRearImage.setMapofPointForOrigin(dama.get(0).getPositions());
				} else {
					mRearImage.setMapofPoint(dama.get(0).getPositions());
				}
			}
		}
	}

	/**
	 * A null damage object counts as nothing set, so the reset button is shown.
	 */
	public void setResetButton(NonOEMCarDamage nonOemCarDamage, ImageButton resetBtn){
		//Hide the button when any of make, model or body is set, otherwise show it
		if (nonOemCarDamage == null) {

			MLog.e("", "Nonoem empty");
			resetBtn.setVisibility(Button.VISIBLE);
		}else if ((nonOemCarDamage.getMake() != null && nonOemCarDamage.getMake().length() > 0) || 
				(nonOemCarDamage.getModel() != null && nonOemCarDamage.getModel().length() > 0) ||
				(nonOemCarDamage.getBody()!= null && nonOemCarDamage.getBody().length() > 0)) {
			resetBtn.setVisibility(Button.GONE);
		} else {
			resetBtn.setVisibility(Button.VISIBLE);
		}
	}
	
	/**
	 * Opens CarPhotosActivity for a result, which returns to the fragment under
	 * CAR_DAMAGES_SCREEN. The car's id is read before any null check, so carObject must not be
	 * null. When no photo model is passed in, one is built from the car's damage data for the
	 * split and side, and that model may be null.
	 */
	public void damagePhotosClicked(int assignId,String vinNumber,int loadNo,Boolean isFrontImage,Car carObject,int splitNo, boolean isAllowEdit,CarDamagePhotosDataModel damagePhotoObj, 
					Fragment fragment, boolean isOrigin) {
		Intent intent = new Intent(_context,CarPhotosActivity.class);
		intent.putExtra(_context.getString(R.string.selected_assignment_id_key), assignId);
		intent.putExtra(_context.getString(R.string.selected_car_vin_no_key), vinNumber);
		intent.putExtra(_context.getString(R.string.selected_load_id_key), loadNo);
		intent.putExtra(_context.getString(R.string.selected_car_id_key), carObject.getCarId());
		intent.putExtra(_context.getString(R.string.is_damage_screen), true);
		intent.putExtra("IsFromOrigin",isOrigin);
		intent.putExtra("IsFront", isFrontImage);
		intent.putExtra("DamageSplitNumber", splitNo);
		MLog.e("", "is origin "+isOrigin);
		MLog.e("", "damage "+splitNo);
		if(damagePhotoObj == null) {
			intent.putExtra("CarDamagePhotoModel", getCarDamagePhotoModel(carObject, splitNo, isFrontImage, isOrigin));
		} else {
			intent.putExtra("CarDamagePhotoModel", damagePhotoObj);
		}
		intent.putExtra("IsAllowEdit", isAllowEdit);
		
		fragment.startActivityForResult(intent, Constants.CAR_DAMAGES_SCREEN);
	}
	
	/**
	 * For origin, split numbers 0 and 1 both read split 1, while 2 to 4 read their own splits, and
	 * any other number gives null. For destination, the destination damage is used whatever
	 * splitNo is. A missing damage record also gives null.
	 */
	private CarDamagePhotosDataModel getCarDamagePhotoModel(Car carObject, int splitNo, boolean isFrontImage,boolean isOrigin) {
		
		CarDamagePhotosDataModel carDamagePhotosDataModel = null;
		if(carObject!= null && carObject.getCarDamageObject() != null) {
			if (isOrigin){
				switch (splitNo) {
				case 0:
				case 1:
					if (carObject.getCarDamageObject().getDamageSplit1() != null)
						carDamagePhotosDataModel = setCarDamageDataModelFromCarDamage(carObject.getCarDamageObject().getDamageSplit1(), isFrontImage);
					break;

				case 2:

					if (carObject.getCarDamageObject().getDamageSplit2() != null)
						carDamagePhotosDataModel = setCarDamageDataModelFromCarDamage(carObject.getCarDamageObject().getDamageSplit2(), isFrontImage);
					break;

				case 3:

					if (carObject.getCarDamageObject().getDamageSplit3() != null)
						carDamagePhotosDataModel = setCarDamageDataModelFromCarDamage(carObject.getCarDamageObject().getDamageSplit3(), isFrontImage);
					break;

				case 4:

					if (carObject.getCarDamageObject().getDamageSplit4() != null)
						carDamagePhotosDataModel = setCarDamageDataModelFromCarDamage(carObject.getCarDamageObject().getDamageSplit4(), isFrontImage);
					break;

				}
			} else {
				if (carObject.getCarDamageObject().getDestinationDamage() != null)
					carDamagePhotosDataModel = setCarDamageDataModelFromCarDamage(carObject.getCarDamageObject().getDestinationDamage(), isFrontImage);
			}
		}
		return carDamagePhotosDataModel;
	}
	
	/**
	 * Copies either the front or the rear comments and images into a new model, never both; a null
	 * damage record gives null.
	 */
	private CarDamagePhotosDataModel setCarDamageDataModelFromCarDamage(NonOEMCarDamage nonOEMCarDamage, Boolean isFrontImage) {
		CarDamagePhotosDataModel carDamagePhotosDataModel;
		if(nonOEMCarDamage == null){
			carDamagePhotosDataModel = null;
		}else {
			carDamagePhotosDataModel = new CarDamagePhotosDataModel();
			if (isFrontImage){
				carDamagePhotosDataModel.setComments(nonOEMCarDamage.getFrontComments());
				carDamagePhotosDataModel.setDamageImages(nonOEMCarDamage.getFrontDamageImages());
			} else {
				carDamagePhotosDataModel.setComments(nonOEMCarDamage.getRearComments());
				carDamagePhotosDataModel.setDamageImages(nonOEMCarDamage.getRearDamageImages());
			}
		}
		return carDamagePhotosDataModel;
	}
	
	/**
	 * Does nothing unless the body and both views are non-null. The host is told that the rear is
	 * showing only if it is one of the two inspection fragment types, and a null fragment simply
	 * fails both instanceof checks.
	 */
	public void onRearSelected(CarBody carBody,CarView frontImage, CarView rearImage, Fragment fragment){
		
		if (carBody != null && frontImage != null && rearImage != null) {
			
			String imageName = carBody.getRear().getSideName();
				
			MLog.e("", "image name : "+imageName);
			rearImage.setImageFromResource(imageName, _context);
			
			if (fragment instanceof CarInspectionActivity) {
				((CarInspectionActivity)fragment).setIsFront(false);
			} else if (fragment instanceof CarInspectionReadMode) {
				((CarInspectionReadMode)fragment).setIsFront(false);
			}
		}
	}
	
	/**
	 * Mirrors onRearSelected for the front side, loading the front image and setting the host's
	 * front flag to true.
	 */
	public void onFrontSelected(CarBody carBody,CarView frontImage, CarView rearImage, Fragment fragment) {
		
		if (carBody != null && frontImage != null && rearImage != null) {
			
			String imageName = carBody.getFront().getSideName();
			MLog.e("", "image name : "+imageName);
			
			frontImage.setImageFromResource(imageName, _context);
			if (fragment instanceof CarInspectionActivity) {
				((CarInspectionActivity)fragment).setIsFront(true);
			} else if (fragment instanceof CarInspectionReadMode) {
				((CarInspectionReadMode)fragment).setIsFront(true);
			}
		}
	}
	
	/**
	 * Builds a drawable name "oem_<lower-case type>_<side>". RIGHT or FRONT becomes "front", LEFT
	 * or REAR becomes "back", and any other side passes through unchanged; for example, ("Sedan",
	 * "rear") gives "oem_sedan_back".
	 */
	public static String getOEMCarViewImageName(String carType,String carViewDesc) {
		if ("RIGHT".equalsIgnoreCase(carViewDesc) || "FRONT".equalsIgnoreCase(carViewDesc)) {
			carViewDesc = "front";
		} else if ("LEFT".equalsIgnoreCase(carViewDesc) || "REAR".equalsIgnoreCase(carViewDesc)) {
			carViewDesc = "back";
		}
		
		return new StringBuffer("oem_").append(carType.toLowerCase()).append('_').append(carViewDesc).toString();
	}
	
	/**
	 * Uses the same side mapping as the image name, but also normalises "others" in any case to
	 * "OTHERS"; unmatched values are returned as given.
	 */
	public static String getOEMCarViewName(String carType,String carViewDesc) {
		if ("RIGHT".equalsIgnoreCase(carViewDesc) || "FRONT".equalsIgnoreCase(carViewDesc)) {
			carViewDesc = "front";
		} else if ("LEFT".equalsIgnoreCase(carViewDesc) || "REAR".equalsIgnoreCase(carViewDesc)) {
			carViewDesc = "back";
		} else if ("OTHERS".equalsIgnoreCase(carViewDesc)) {
			carViewDesc = "OTHERS";
		}
		
		return carViewDesc;
	}
	
	/**
	 * Maps a side to its integer resource id. This pairing differs from the name helpers: LEFT and
	 * REAR map to left, RIGHT and FRONT map to right, and OTHERS maps to others. Any unmatched or
	 * null value also defaults to left.
	 */
	public static int getOEMCarViewName(String carViewDesc) {
		int sideId = R.integer.oem_car_view_left;
		if ("LEFT".equalsIgnoreCase(carViewDesc) || "REAR".equalsIgnoreCase(carViewDesc)) {
			sideId = R.integer.oem_car_view_left;
		} else if ("RIGHT".equalsIgnoreCase(carViewDesc) || "FRONT".equalsIgnoreCase(carViewDesc)) {
			sideId = R.integer.oem_car_view_right;
		} else if ("OTHERS".equalsIgnoreCase(carViewDesc)) {
			sideId = R.integer.oem_car_view_others;
		}
		
		return sideId;
	}
	
	/**
	 * Inverse of the side-id lookup; an id not matched by any case keeps the "left" default.
	 */
	public static String getOEMImage(int id) {
		String fileName = "left";
		switch(id) {
		case R.integer.oem_car_view_left:
			fileName = "left";
			break;

		case R.integer.oem_car_view_others:
			fileName = "others";
			break;

		case R.integer.oem_car_view_right:
			fileName = "right";
			break;
		}
		return fileName;
	}
	
	/**
	 * Starts the position screen without expecting a result. The screen gets the load, assignment,
	 * car, VIN and the id of the screen that began the flow.
	 */
	public static void startCarPositionScreen(Activity activity,int loadNo, int assignNo, int carId, String carVin, int flowInitiatedScreenId) {
		Intent intent = new Intent(activity, CarPositionActivity.class);
		
		intent.putExtra(activity.getString(R.string.selected_load_id_key), loadNo);
		intent.putExtra(activity.getString(R.string.selected_assignment_id_key), assignNo);
		intent.putExtra(activity.getString(R.string.selected_car_id_key), carId);
		intent.putExtra(activity.getString(R.string.selected_car_vin_no_key), carVin);
		intent.putExtra(activity.getString(R.string.initiated_screen_id_key), flowInitiatedScreenId);
		
		activity.startActivity(intent);
	}
	
	/**
	 * For Origin and for the Split Load,if its not the first inpection type of the AssignmentCar then 
	 * Origin CarPuller screen will not be shown directly
	 */
	public static void startCarPullerScreenIfValid(int carId, boolean isSplitLoad,Activity activity,Car car,int loadno,int assignNo,String carVin,String deselectVin) {
		
		// On origin loads, a split car that is not on its first drive skips the car puller screen
		// and is marked inspected straight away; other origin cars request the car puller screen.
		// On non-origin loads the car is always marked inspected at once.
		Load load = CommonManager.getInstance().getLoadInDriverAssignment(assignNo, loadno);
		boolean isOriginLoad = load.isAuctionOrigin();
		
		if (isOriginLoad) {
			if (isSplitLoad && !CarInfoUtil.isSplitFirstDrive(car.getDrAss2())) {
				CarInspectionHelper.inspectionStatus(true, car, activity, loadno, assignNo, carId, carVin, deselectVin);
			} else {
				CarInfoUtil.sendCarPullerScreenReq(activity,carId);
			}
		} else {
			CarInspectionHelper.inspectionStatus(true, car, activity, loadno, assignNo, carId, carVin, deselectVin);
		}
	}
	
	/**
	 * Passing inspectStatus as false skips the database write and only performs the navigation,
	 * and the flag is also forwarded to the next screen.
	 */
	public static void inspectionStatus(boolean inspectStatus, Car car, Activity activity,int loadno,int assignNo,int carId,String carVin,String deselectVin) {
		if (inspectStatus) {
			
			if (car == null) {
				MLog.e("", " assign id "+assignNo+" lo num"+loadno+" car id "+carId);
				// When no car is passed in, it is looked up by assignment, load and car id before
				// its split is read.
				car = CommonManager.getInstance().getSelectedCar(assignNo, loadno, carId);
				MLog.e("", " car "+(car == null));
			}
			int splitNum = car.getSplitNumber();
			MLog.e("", "Split num in car info: " + splitNum+" car id: "+car.getCarId());

			// Split numbers above zero are 1-based and are turned into array indexes, while an
			// unsplit car's 0 stays 0. For example, split 2 sets index 1, and split 0 sets index
			// 0.
			if (splitNum > 0) {
				splitNum = splitNum - 1;
			}

			car.getIsOriginInspected()[splitNum] = true;

			// The activity must implement DBListener, because otherwise this cast throws a
			// ClassCastException.
			updateOriginInspectionDetailsToDb(car, splitNum,(DBListener)activity,loadno,assignNo);

		}

		Intent intent = null;

		int flowInitiatedScreenId = 0;

		// Only these two activities provide an initiating-screen id. From any other activity the
		// id stays 0, no Intent is built, and the current activity is not finished.
		if (activity instanceof CarInfoActivity) {
			flowInitiatedScreenId = ((CarInfoActivity) activity).getFlowInitiatedScreenId();
		} else if (activity instanceof CarPositionActivity) {
			flowInitiatedScreenId = ((CarPositionActivity) activity).getFlowInitiatedScreenId();
		}
		
		// String resource ids of screen titles serve as the screen identifiers here.
		switch (flowInitiatedScreenId) {
		case R.string.add_new_car_screen_title:
		case R.string.add_fleet_car_screen_title:
			intent = new Intent(activity, AddCar.class);
			break;

		case R.string.add_oem_old_car_screen_title:
			intent = new Intent(activity, AddOldOEMCar.class);
			break;
			
		case R.string.origin:
			intent = new Intent(activity, OriginFragmentActivity.class);
			break;
		}
		
		if (intent != null) {
			intent.putExtra(activity.getString(R.string.selected_car_id_key), carId);
			intent.putExtra(activity.getString(R.string.selected_load_id_key), loadno);

			intent.putExtra(activity.getString(R.string.selected_car_vin_no_key), carVin);
			intent.putExtra(activity.getString(R.string.deselected_car_vin_no_key), deselectVin);
			intent.putExtra(activity.getString(R.string.selected_assignment_id_key), assignNo);

			// The next screen records car info as the screen it was started from.
			intent.putExtra(activity.getString(R.string.initiated_screen_id_key), R.string.car_info_title);

			intent.putExtra(activity.getString(R.string.inspection_status), inspectStatus);

			// If the target is already in the back stack, CLEAR_TOP removes the activities above
			// it, and SINGLE_TOP delivers the Intent to the existing instance instead of creating
			// a new one. The current activity is then finished.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}
	
	/**
	 * Stores the split's origin-inspected flag as the string of its integer form, along with the
	 * split index. The record is keyed by assignment, load and car id, and completion is reported
	 * to the listener.
	 */
	private static void updateOriginInspectionDetailsToDb(Car car, int splitNumber, DBListener listener ,int loadno,int assignmn) {
		HashMap<String, Object> contentValues = new HashMap<String, Object>();
		contentValues.put("IsOriginInspected", 
				String.valueOf(Utility.getIntFromBoolean(car.getIsOriginInspected()[splitNumber])));
		contentValues.put("SplitNumber", String.valueOf(splitNumber));

		CommonManager.getInstance()
		.writeData(SQLiteConstants.ORG_INSPECTION, 
				new String[] { String.valueOf(assignmn), String.valueOf(loadno), String.valueOf(car.getCarId()) },
				contentValues, listener);
	}
}
