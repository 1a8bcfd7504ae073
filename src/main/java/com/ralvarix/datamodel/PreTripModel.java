package com.ralvarix.datamodel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.ralvarix.ATLIApplication;
import com.ralvarix.requestmodel.PreTripInspectionReq;
import com.ralvarix.requestmodel.ScanLocationDetailPOJO;
import com.ralvarix.responsemodel.ScanLocationDetails;
import com.ralvarix.responsemodel.ScanLocationDetails.ScanLocationDetail;
import com.ralvarix.util.MLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * This data model wil be used to store all values for PretripINspection of each screen
 * 
 */
public class PreTripModel {
	/**
	 * Defaults shared by all instances and overwritten by updateTrailerStartEndDetails with the
	 * first and last trailer scan positions, so one loaded trailer changes the defaults for every
	 * later model.
	 */
	private static int defaultTrailerStartPos = 5; 
	private static int defaultTrailerEndPos = 9;
	// store source scan details of truck and trailer
	private ScanLocationDetails scanLocationDetailsModel = null;
	// store the values send to server
	private PreTripInspectionReq preTripInspectReq = null;
	// Start position of trailer
	private int trailerStartPosition = -1; 
	//End position of trailer
	private int trailerEndPosition = -1; 
	//Next BarCode exists Index
	private int nxtIndex = -1;
	//Current BarCode index
	private int currentIndex = -1;
	//Previous BarCode exists Index
	private int prevIndex = -1;
	// index of the truck in the scanLocTruckDetails available
	private int truckCurrentIndex = -1;
	// index of the trailer in the scanLocTrailerDetails available
	private int trailerCurrentIndex = -1;
	// All valid positions including truck and trailer position added to single SET
	private HashSet<Integer> sortedScanPosition = null;
	// the value to identify no trailer exists
	private final int NOTRAILERIDENTIFIER = -1;
	// List of truck type whose do not have trailer
	private String[] trailerlessTruckType = null;
	// Selected Defect Positions and Defects detected
	private SparseArray<ArrayList<Integer>> selectedPrevPos = null;
	//NextScanTime available in Milliseconds
	private long nextValidScanTime = 0;
	
    
    /**
     * Constructor
     * it instantiates objects
     */
    public PreTripModel(){
    	super();
    	scanLocationDetailsModel = new ScanLocationDetails();
    	setPreTripInspectReq(new PreTripInspectionReq());
    }
    
	/**
	 * This function updates received scanLocationDetails to the model.
	 * 
	 * @param updatedScanLocation
	 */
	public void updateScanLocationDetails(ScanLocationDetails updatedScanLocation){
		if(updatedScanLocation != null){
			if(updatedScanLocation.getTruckScanLocDetails()!=null){
				updateTruckDetails(updatedScanLocation);
			}
			if(updatedScanLocation.getTrailerScanLocDetails()!=null){
				updateTrailerDetails(updatedScanLocation);
			}
		}
	}
	
    /**
     * Replaces the truck part of the source details, sets trailer bounds from the truck type, then
     * adds truck positions to the navigation set.
     */
    private void updateTruckDetails(ScanLocationDetails updatedTruckScanLocation){
		
    	scanLocationDetailsModel.setTruckScanLocDetails(updatedTruckScanLocation.getTruckScanLocDetails());
    	scanLocationDetailsModel.setTruckNo(updatedTruckScanLocation.getTruckNo());
    	scanLocationDetailsModel.setTruckID(updatedTruckScanLocation.getTruckID());
    	
    	String truckType = updatedTruckScanLocation.getTruckType();
    	if(trailerlessTruckType==null){
    		loadTrailerlessTruckDetails();
    	}
    	scanLocationDetailsModel.setTruckType(truckType);
    	MLog.e("", "trucktyp:"+truckType);
    	updateTruckTrailerInitDetails(truckType);
    	
    	// If no trailer details are available and the truck can have a trailer, add the default trailer start position
    	if(updatedTruckScanLocation.getTrailerScanLocDetails() == null && !isTruckTrailerlesstype(truckType)){
    		MLog.e("", "defaultTrailerStartPos: "+defaultTrailerStartPos);
    		getSortedScanPosition().add(PreTripModel.defaultTrailerStartPos);
    	}	
    	loadValidPositions(updatedTruckScanLocation.getTruckScanLocDetails());
    }
    
    /**
     * Trailerless types get -1 for both bounds, so isTrailerCode matches only index -1; other
     * types get the current static defaults.
     */
    private void updateTruckTrailerInitDetails(String truckType){
    	if(isTruckTrailerlesstype(truckType)){
    		setTrailerStartEnd(NOTRAILERIDENTIFIER, NOTRAILERIDENTIFIER);
    		MLog.e("", "true");
    	}else{
    		setTrailerStartEnd(defaultTrailerStartPos, defaultTrailerEndPos);
    		MLog.e("", "false");
    	}
    }
    
    /**
     * This function sets trailer start and end position.
     * @param startPos
     * @param endPos
     */
    private void setTrailerStartEnd(int startPos, int endPos){
    	MLog.e("", "start "+startPos+" End "+endPos);
    	setTrailerStartPosition(startPos);
    	setTrailerEndPosition(endPos);
    }
    
    /**
     * Overwrites trailerlessTruckType with a single "ST" entry on every call, so a restored list
     * does not survive the first check. truckType must be non-null, because trim is called on it.
     */
    private boolean isTruckTrailerlesstype(String truckType){
    	Boolean isTruckTailerless = false;
    	trailerlessTruckType=new String[1];
    	trailerlessTruckType[0]="ST";
    	int trailessTrucksize = trailerlessTruckType.length;
    	
    	MLog.e("", " "+trailessTrucksize);
    	
    	for(int i=0;i < trailessTrucksize;i++){
			if(truckType.trim().equalsIgnoreCase(trailerlessTruckType[i])){
				isTruckTailerless = true;
				break;
			}
		}
    	return isTruckTailerless;
    }
    /**
     * This functin updates the trailer details to the model.
     * @param updatedTrailerScanLocation
     */
    private void updateTrailerDetails(ScanLocationDetails updatedTrailerScanLocation){
    	scanLocationDetailsModel.setTrailerScanLocDetails(updatedTrailerScanLocation.getTrailerScanLocDetails());
    	scanLocationDetailsModel.setTrailerNo(updatedTrailerScanLocation.getTrailerNo());
    	scanLocationDetailsModel.setTrailerID(updatedTrailerScanLocation.getTrailerID());
    	scanLocationDetailsModel.setTrailerType(updatedTrailerScanLocation.getTrailerType());

    	updateTrailerStartEndDetails();
    	if(scanLocationDetailsModel.getTruckScanLocDetails()!=null){
    		sortedScanPosition=null;
    		sortedScanPosition = new HashSet<Integer>();
    		loadValidPositions(scanLocationDetailsModel.getTruckScanLocDetails());
    	}
    	loadValidPositions(updatedTrailerScanLocation.getTrailerScanLocDetails());
    }
    
    /**
     * A HashSet ignores duplicates, so a position shared by truck and trailer is kept once. A null
     * list only logs the size.
     */
    private void loadValidPositions(ArrayList<ScanLocationDetail> scanLocDetails){
    	MLog.e("", "Entered LoadValidPositions");
    	if(scanLocDetails!=null){
    		for(ScanLocationDetail scanLocationDetail:scanLocDetails){
    			getSortedScanPosition().add(scanLocationDetail.getScanPosition());
    			MLog.e("","positin in sortedPosition"+scanLocationDetail.getScanPosition());
    		}
    	}
    	MLog.e("","size of sortedPosition"+getSortedScanPosition().size());
    }
    
    /**
     * This function sorts the trailer details by scan position.
     * it stores the first and last positions as the default trailer start and end.
     */
    private void updateTrailerStartEndDetails(){
    	ArrayList<ScanLocationDetail> localTrailerList = scanLocationDetailsModel.getTrailerScanLocDetails();
    	Collections.sort(localTrailerList, new TrailerPositionComparator());
    	int count = localTrailerList.size();
    	
    	if(count>0){
    		setDefaultTrailerStartPos(localTrailerList.get(0).getScanPosition());
    		setDefaultTrailerEndPos(localTrailerList.get(count-1).getScanPosition());
    		setTrailerStartEnd(getDefaultTrailerStartPos(), getDefaultTrailerEndPos());
    	}
    }
    
    /**
     * This function returns the start position of trailer.
     * @return the trailerStartPosition
     */
    public int getTrailerStartPosition() {
		return trailerStartPosition;
	}

	/**
	 * This function set start position of trailer.
	 * @param trailerStartPosition the trailerStartPosition to set
	 */
	public void setTrailerStartPosition(int trailerStartPosition) {
		this.trailerStartPosition = trailerStartPosition;
	}

	/**
	 * This function returns the end position of trailer.
	 * @return the trailerEndPosition
	 */
	public int getTrailerEndPosition() {
		return trailerEndPosition;
	}

	/**
	 * This function set end position of trailer.
	 * @param trailerEndPosition the trailerEndPosition to set
	 */
	public void setTrailerEndPosition(int trailerEndPosition) {
		this.trailerEndPosition = trailerEndPosition;
	}
    
    /**
	 * This function returns the default start position of trailer.
	 * @return the defaultTrailerStartPos
	 */
	public static int getDefaultTrailerStartPos() {
		return defaultTrailerStartPos;
	}

	public static void setDefaultTrailerStartPos(int defaultTrailerStartPos) {
		PreTripModel.defaultTrailerStartPos = defaultTrailerStartPos;
	}
    
	/**
     * This function loads the default trailerless truck types
     */
    private void loadTrailerlessTruckDetails(){
    	ArrayList<String> trailerlessTruckTypeList = new ArrayList<String>();
    	
    	int trailerlessTrucks = trailerlessTruckTypeList.size();
    	if(trailerlessTrucks == 0){
    		trailerlessTruckType = trailerlessTruckTypeList.toArray(new String[]{"ST"});
    	}
    }

	/**
	 * This function returns a value in a ScanLocationDetail parameter object
	 * according to the search index passed.
	 * @param index
	 * @return
	 */
	public ScanLocationDetail getScanLocationDetails(int index) {
		ScanLocationDetail returnScanLocationDetatil =null;
		if(isTrailerCode(index)){
			returnScanLocationDetatil = getTrailerLocationDetails(index);
		}else {
			returnScanLocationDetatil = getTruckLocationDetails(index);
		}
		MLog.e("", " seraching index: "+index);
		if(returnScanLocationDetatil != null && index != currentIndex){
				updateNxtPrevindex(index);
				currentIndex = returnScanLocationDetatil.getScanPosition();
		}
		MLog.e("", "The model nxt: "+nxtIndex+" prev: "+prevIndex+" serchIndex: "+index);
		return returnScanLocationDetatil;
	}

	/**
	 * This function finds the trailer location details for particular index.
	 * @param index
	 * @return
	 */
	private ScanLocationDetail getTrailerLocationDetails(int index){
		ScanLocationDetail trailerScanLocationDetails =null; 
		ArrayList<ScanLocationDetail> localTrailerList = scanLocationDetailsModel.getTrailerScanLocDetails();
		if(localTrailerList != null && localTrailerList.size() > 0){
			int tempindex  = -1;
			for(ScanLocationDetail scanLocationDetailTrailer:localTrailerList){
				tempindex++;
				int scanLocationPostion =scanLocationDetailTrailer.getScanPosition();
				if(index == scanLocationPostion){
					trailerScanLocationDetails = scanLocationDetailTrailer;
					break;
				}
			}
			trailerCurrentIndex = tempindex;
			MLog.e("", "The trailer index: "+trailerCurrentIndex+" seraching index: "+index);
		}
		return trailerScanLocationDetails;
	}
	
	/**
	 * This function finds the truck location details for particular index.
	 * @param index
	 * @return
	 */
	private ScanLocationDetail getTruckLocationDetails(int index){
		ScanLocationDetail truckScanLocationDetails =null; 
		ArrayList<ScanLocationDetail> localTruckList = scanLocationDetailsModel.getTruckScanLocDetails();
		if(localTruckList != null && localTruckList.size() >0){
			int tempIndex = -1;
			for(ScanLocationDetail scanLocationDetailTruck:localTruckList){
				tempIndex++;
				int scanLocationPostion =scanLocationDetailTruck.getScanPosition();
				if(index == scanLocationPostion){
					truckScanLocationDetails = scanLocationDetailTruck;
					break;
				}
			}
			truckCurrentIndex = tempIndex;
			MLog.e("", "The truckindex: "+truckCurrentIndex+" seraching index: "+index);
		}
		return truckScanLocationDetails;
	}

	/**
	 * This function tests whether the given index is a trailer index or not.
	 * @param index
	 * @return
	 */
	public Boolean isTrailerCode(int index){
		// The range is inclusive at both ends. Example: with start 5 and end 9, indexes 5 and 9
		// are trailer codes and 10 is not.
		return (index >= trailerStartPosition && index <= trailerEndPosition) ? true : false;
	}
		
	
	/**
	 * The argument is ignored; this returns the neighbour found by the last updateNxtPrevindex.
	 */
	public int getNxtScanIndex(int index){
			return getNxtIndex();
	}
	
	/**
	 * The argument is ignored; this returns the stored previous index.
	 */
	public int getPrevScanIndex(int index){
		return getPrevIndex();
	}

	/**
	 * Returns next index
	 * @return the nxtIndex
	 */
	private int getNxtIndex() {
		return nxtIndex;
	}

	/**
	 * Sets Next index
	 * @param nxtIndex the nxtIndex to set
	 */
	private void setNxtIndex(int nxtIndex) {
		this.nxtIndex = nxtIndex;
	}

	/**
	 * Returns Prev Index
	 * @return the prevIndex
	 */
	private int getPrevIndex() {
		return prevIndex;
	}

	/**
	 * Sets Prev Index
	 * @param prevIndex the prevIndex to set
	 */
	private void setPrevIndex(int prevIndex) {
		this.prevIndex = prevIndex;
	}

	public static int getDefaultTrailerEndPos() {
		return defaultTrailerEndPos;
	}

	public static void setDefaultTrailerEndPos(int defaultTrailerEndPos) {
		PreTripModel.defaultTrailerEndPos = defaultTrailerEndPos;
	}
	
	/**
	 * Sorts the positions ascending and records the neighbours of index, with -1 where there is
	 * none. Example: set {1, 3, 5, 9} with index 5 gives prev 3 and next 9. An index not in the
	 * set gives -1 for both.
	 */
	public void updateNxtPrevindex(int index){
		int nxtValidIndex =-1;
		int prevValidIndex =-1;
		if(getSortedScanPosition().contains(index)){
			Object[] scanPos = getSortedScanPosition().toArray();
			Arrays.sort(scanPos);				
			int lenth = scanPos.length; 
			for(int indx = 0; indx < lenth; indx++){
				Integer object = (Integer) scanPos[indx];
				// The Integer is unboxed, so this compares numeric values.
				if(index == object){
					if(indx+1 < lenth){
						nxtValidIndex = (Integer) scanPos[indx+1];
					}
					break;
				}else{
					prevValidIndex = object;
					MLog.e("", "scan positins: "+object);
				}
			}	
		}
		setPrevIndex(prevValidIndex);
		setNxtIndex(nxtValidIndex);
	}
	
	/**
	 * Returns truck position
	 * @return the truckCurrentIndex
	 */
	public int getTruckCurrentIndex() {
		return truckCurrentIndex;
	}

	/**
	 * Sets truck position
	 * @param truckCurrentIndex the truckCurrentIndex to set
	 */
	public void setTruckCurrentIndex(int truckCurrentIndex) {
		this.truckCurrentIndex = truckCurrentIndex;
	}

	/**
	 * Returns trailer index
	 * @return the trailerCurrentIndex
	 */
	public int getTrailerCurrentIndex() {
		return trailerCurrentIndex;
	}

	/**
	 * Sets trailer index
	 * @param trailerCurrentIndex the trailerCurrentIndex to set
	 */
	public void setTrailerCurrentIndex(int trailerCurrentIndex) {
		this.trailerCurrentIndex = trailerCurrentIndex;
	}

	/**
	 *Returns the values entered by user for PreTrip
	 * @return the preTripInspect
	 */
	public PreTripInspectionReq getPreTripInspectReq() {
		if(preTripInspectReq==null) preTripInspectReq = new PreTripInspectionReq();
		return preTripInspectReq;
	}

	/**
	 * Sets the values entered by user while Pretrip required for uploading to server
	 * @param preTripInspectReq the preTripInspectReq to set
	 */
	public void setPreTripInspectReq(PreTripInspectionReq preTripInspectReq) {
		this.preTripInspectReq = preTripInspectReq;
	}
	
	/**
	 * This function adds Defect details from user to follow pending
	 * @param defectDetails
	 */
	public void addScanLocationDetailsToServer(ScanLocationDetailPOJO defectDetails){
		ArrayList<ScanLocationDetailPOJO> defectsList = getPreTripInspectReq().getScanLocDetails();
		if(defectsList == null){
			defectsList = new ArrayList<ScanLocationDetailPOJO>(20);
		}
		if(defectsList.contains(defectDetails)){
			defectsList.remove(defectsList.indexOf(defectDetails));
		}
		defectsList.add(defectDetails);
		getPreTripInspectReq().setScanLocDetails(defectsList);
	}
	
	/**
	 * Lookup works through a probe object built from the bar code, so it depends on
	 * ScanLocationDetailPOJO.equals matching on the bar code. Returns null when there is no list
	 * or no match.
	 */
	public ScanLocationDetailPOJO getScanLocationDetail(String barCode){
		ArrayList<ScanLocationDetailPOJO> defectsList = getPreTripInspectReq().getScanLocDetails();
		if(defectsList != null){
			 ScanLocationDetailPOJO paramObj = new ScanLocationDetailPOJO(barCode);
			 if(defectsList.indexOf(paramObj) != -1){
				 return defectsList.get(defectsList.indexOf(paramObj));
			 }
		}
		return null;
	}
	
	/**
	 * This function stores the current instance values in the model.
	 * @param dataHolder
	 * @return
	 */
	public Bundle getOnSaveInstanceData(Bundle dataHolder){
		if(dataHolder != null){
			if(selectedPrevPos != null){
				PreTripModelParcel sltdPrevPos = new PreTripModelParcel();
				sltdPrevPos.organiseData(selectedPrevPos);
				dataHolder.putParcelable("SCANLOCATION_PRETRIPMODEL_SELECTED_PREV_POS", sltdPrevPos);
			}
			if(trailerlessTruckType != null && trailerlessTruckType.length>0){
				dataHolder.putStringArray("SCANLOCATION_TRAILERLESS_TRUCK_LIST", trailerlessTruckType);
			}
			if(sortedScanPosition != null && !sortedScanPosition.isEmpty()){
				int count =sortedScanPosition.size();
				Object[] tempScanPos=sortedScanPosition.toArray();
				Arrays.sort(tempScanPos);
				int []scanPos=new int[count];
				for(int i =0; i< tempScanPos.length; i++){
					Integer integer = (Integer) tempScanPos[i];
					scanPos[i] = integer.intValue();
				}
				dataHolder.putIntArray("SCANLOCATION_PRETRIPMODEL_SELECTED_SCAN_POS", scanPos);
			}
			if(scanLocationDetailsModel != null){
				dataHolder.putParcelable("SCANLOCATION_PRETRIPMODEL_SOURCE", scanLocationDetailsModel);
			}
			if(preTripInspectReq != null){
				dataHolder.putParcelable("SCANLOCATION_PRETRIP_REQ", preTripInspectReq);
			}
		}
		return dataHolder;
	}
	
	/**
	 * This function restores the saved instance values to the model.
	 * @param dataHolder
	 */
	public void setOnRestoreSavedInstanceData(Bundle dataHolder){
		if(dataHolder != null){
			if(dataHolder != null){
				if(scanLocationDetailsModel.getTruckScanLocDetails() == null && scanLocationDetailsModel.getTrailerScanLocDetails() == null && dataHolder.containsKey("SCANLOCATION_PRETRIPMODEL_SOURCE")){
					updateScanLocationDetails((ScanLocationDetails) dataHolder.getParcelable("SCANLOCATION_PRETRIPMODEL_SOURCE"));
				}
				if(dataHolder.containsKey("SCANLOCATION_TRAILERLESS_TRUCK_LIST") && trailerlessTruckType == null ){
					trailerlessTruckType =dataHolder.getStringArray("SCANLOCATION_TRAILERLESS_TRUCK_LIST");
				}
				if(dataHolder.containsKey("SCANLOCATION_PRETRIPMODEL_SELECTED_PREV_POS") && selectedPrevPos == null){
					PreTripModelParcel  data= dataHolder.getParcelable("SCANLOCATION_PRETRIPMODEL_SELECTED_PREV_POS");
					// A missing parcel returns early, so the scan positions and the request that
					// follow are not restored.
					if(data == null){
						return;
					}
					ArrayList<Integer> pos = data.pos;
					if(pos != null && !pos.isEmpty()){
						int count = pos.size();
						ArrayList<ArrayList<Integer>> posValueHol = data.prevSelectPos;
						int posiCont =posValueHol.size();
						// Keys and values are paired by position, stopping at the shorter list;
						// null value lists are skipped.
						for(int index = 0; index < count && index < posiCont; index++){
							Integer posiKey = pos.get(index);
							if(selectedPrevPos == null){
								selectedPrevPos = new SparseArray<ArrayList<Integer>>();
							}
							ArrayList<Integer> posiValue = posValueHol.get(index);
							if(posiValue != null){
								selectedPrevPos.put(posiKey, posiValue);
							}
						}
					}	
				}
				if(dataHolder.containsKey("SCANLOCATION_PRETRIPMODEL_SELECTED_SCAN_POS") && sortedScanPosition == null){
					int []pos =dataHolder.getIntArray("SCANLOCATION_PRETRIPMODEL_SELECTED_SCAN_POS");
					sortedScanPosition = new HashSet<Integer>();
					for(int i : pos){
						sortedScanPosition.add(i);
					}
				}
				if(dataHolder.containsKey("SCANLOCATION_PRETRIP_REQ")){
					preTripInspectReq = (PreTripInspectionReq) dataHolder.getParcelable("SCANLOCATION_PRETRIP_REQ");
				}
			}
		}
	}
	
	/**
	 * The list is stored by reference under selectedPos, and an existing entry for that key is
	 * replaced.
	 */
	public void putPrevSelectedPos(int selectedPos, ArrayList<Integer> selectedPsitions){
		getSelectedPrevPos().put(selectedPos, selectedPsitions);
		MLog.e("", "The size of prev selected items is:"+getSelectedPrevPos().size());
	}
	
	public SparseArray<ArrayList<Integer>> getSelectedPrevPos() {
		if(selectedPrevPos == null){
			selectedPrevPos = new SparseArray<ArrayList<Integer>>();
		}
 		return selectedPrevPos;
	}

	public void setSelectedPrevPos(SparseArray<ArrayList<Integer>> selectedPrevPos) {
		this.selectedPrevPos = selectedPrevPos;
	}
	
	public ArrayList<Integer> getSelectedDefectPostion(int pos){
		return getSelectedPrevPos().get(pos);
	}
	
	/**
	 * This function adds Odometer value entered by user for truck while entering PreTrip
	 * @param odoReading
	 */
	public void setTruckOdoToServer(String odoReading){
		getPreTripInspectReq().setOdometer(odoReading);
	}
	
	/**
	 * This function adds Odometer value entered by user for trailer while entering PreTrip
	 * @param odoReading
	 */
	public void setTrailorOdoToServer(String odoReading){
		getPreTripInspectReq().setTrailerOdometer(odoReading);
	}
	
	/**
	 * Copies the truck and trailer numbers into the shared request object and returns that same
	 * instance, not a copy.
	 */
	public PreTripInspectionReq getFinishedPreTripReq(){
		PreTripInspectionReq preTripReq=getPreTripInspectReq();
		preTripReq.setNewTruckNo(scanLocationDetailsModel.getTruckNo());
		preTripReq.setNewTrailerNo(scanLocationDetailsModel.getTrailerNo());
		return preTripReq;
		
	}
	
	/**
	 * @return the sortedScanPosition
	 */
	public HashSet<Integer> getSortedScanPosition() {
		if(sortedScanPosition == null){
			sortedScanPosition=new HashSet<Integer>();
		}
		return sortedScanPosition;
	}

	/**
	 * @param sortedScanPosition the sortedScanPosition to set
	 */
	public void setSortedScanPosition(HashSet<Integer> sortedScanPosition) {
		this.sortedScanPosition = sortedScanPosition;
	}

	public long getNextValidScanTime() {
		return nextValidScanTime;
	}

	public void setNextValidScanTime(long nextValidScanTime) {		
		// Stores an absolute time: the inspection time, treated as seconds, is multiplied by 1000
		// and added to the given base. Example: 300 s and base 1000 ms give 301000.
		this.nextValidScanTime = (ATLIApplication.getPretripInspectionTime()*1000)+nextValidScanTime; 
	}

	/**
	 * This is compartor class which inherits 
	 * Comparator of type ScanLocationDetail.
	 * It compares the posisions of trailer using ScanPosition
	 * and sorts them in an ascending order.
	 *
	 */
	public class TrailerPositionComparator implements Comparator<ScanLocationDetail>{
		@Override
		public int compare(ScanLocationDetail arg0, ScanLocationDetail arg1) {
			Integer lhs = arg0.getScanPosition();
			Integer rhs = arg1.getScanPosition();
			return lhs.compareTo(rhs);
		}
	}
	
	/**
	 * Saves the SparseArray as two parallel lists, keys in pos and values in prevSelectPos, that
	 * must keep the same order.
	 */
	private static  class PreTripModelParcel implements Parcelable, Serializable {
		private static final long serialVersionUID = 6997369280412774113L;
		public ArrayList<Integer> pos;
        public ArrayList<ArrayList<Integer>> prevSelectPos = null;
        
        public PreTripModelParcel(){
        	
        }
        /**
         * Reads the lists back in the same order writeToParcel wrote them.
         */
        private PreTripModelParcel(Parcel in) {
               pos = new ArrayList<Integer>();
               in.readList(pos, this.getClass().getClassLoader());
               
               prevSelectPos = new ArrayList<ArrayList<Integer>>();
               in.readList(prevSelectPos, this.getClass().getClassLoader());
        }

        
        /**
         * Appends to the lists and does not clear them, so calling it twice duplicates entries. An
         * empty array leaves both lists null.
         */
        public void organiseData(SparseArray<ArrayList<Integer>> selectedList){
        	if(selectedList != null && selectedList.size() > 0){
        		int count = selectedList.size();
        		for(int index =0; index < count; index++){
        			int key = selectedList.keyAt(index);
        			if(pos == null){
        				pos = new ArrayList<Integer>();
        			}
        			pos.add(key);
        			if(prevSelectPos == null){
        				prevSelectPos = new ArrayList<ArrayList<Integer>>();
        			}
        			prevSelectPos.add(selectedList.valueAt(index));
        		}
        	}
        }
        
        public int describeContents() {
                return 0;
        }

        public void writeToParcel(Parcel out, int flags) {
                out.writeList(pos);
                out.writeList(prevSelectPos);
        }
        
        public static final Parcelable.Creator<PreTripModelParcel> CREATOR 
                = new Parcelable.Creator<PreTripModelParcel>() {
            public PreTripModelParcel createFromParcel(Parcel in) {
                return new PreTripModelParcel(in);
            }

            public PreTripModelParcel[] newArray(int size) {
                return new PreTripModelParcel[size];
            }
        };

}
}
