/*
 * Loads, once per process, a JSON catalogue of car makes, their models and body types, each body
 * naming front and rear photo sides, and resolves a make, model and body triple to its CarBody.
 * getCarBody walks down through getCarModel and getCarMake; each level matches names ignoring
 * case, returns the first match in list order, and yields null for a miss or a null argument. The
 * parsed catalogue is cached in a static field shared by every caller.
 */
package com.ralvarix.util;

import android.content.Context;

import com.ralvarix.parser.Parser;
import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;

public class UtilsInspection {

    @SerializedName("cars")
    public Cars carmodelList;
    /**
     * Cached catalogue; it stays null until a parse gives a non-null result.
     */
    private static UtilsInspection mUtilsInspection = null;

    public static UtilsInspection getInstance(Context context) {
        if (mUtilsInspection == null) {
            // If parsing yields null the field stays null, so the next call reads and parses the
            // file again.
            String json = Utility.readFromFile(context);
            mUtilsInspection = Parser.baseParser(json, UtilsInspection.class);
        }
        return mUtilsInspection;
    }


    public class Cars {
        @SerializedName("-version")
        String _version;

        @SerializedName("make")
        private List<CarMake> _carMake;

        public List<CarMake> getCarMake() {
            return _carMake;
        }
    }

    public class CarMake {
        @SerializedName("-type")
        String _type;

        @SerializedName("model")
        public List<CarModel> _carModel;

        public String getMakeName() {
            return _type;
        }

        public CarModel getCarModel(String typeModel) {
            if (_carModel == null || typeModel == null) {
                MLog.e("", "Model object empty");
                return null;
            }
            for (Iterator<CarModel> i = _carModel.iterator(); i.hasNext(); ) {
                CarModel item = i.next();
                MLog.e("", "Model name:" + item.getModelName() + " Given model name: " + typeModel);
                // The first model whose name equals typeModel ignoring case wins; later entries
                // with the same name are never reached.
                if (item.getModelName().equalsIgnoreCase(typeModel)) {
                    return item;
                }
            }
            return null;
        }
    }

    public class CarModel {
        @SerializedName("-type")
        String _type;
        @SerializedName("body")
        public List<CarBody> _carBody;

        public String getModelName() {
            return _type;
        }

        public CarBody getCarBody(String type) {
            MLog.e("", "typename" + type);
            if (_carBody == null || type == null) {
                MLog.e("", "carbody null");
                return null;
            }

            for (Iterator<CarBody> i = _carBody.iterator(); i.hasNext(); ) {
                CarBody item = i.next();
                MLog.e("", "type name:" + item._type + " Given type name: " + type);
                // Matching ignores case, e.g. a given body type sedan matches SEDAN.
                if (item._type.equalsIgnoreCase(type)) {
                    MLog.e("", "Body: " + item);
                    return item;
                }

            }
            return null;
        }
    }

    public class CarBody {
        @SerializedName("-type")
        String _type;
        @SerializedName("front")
        private Side front;
        @SerializedName("rear")
        private Side rear;

        public Side getRear() {
            return rear;
        }

        public Side getFront() {
            return front;
        }
    }

    public class Side {
        @SerializedName("-photo")
        String sideName;

        public String getSideName() {
            return sideName;
        }
    }

    /**
     * Returns null when the make, the model or the body is not found, without telling which level
     * missed.
     */
    public CarBody getCarBody(String typeMake, String typeModel, String typeBody) {
        MLog.e("", "body: " + typeBody);
        CarModel model = getCarModel(typeMake, typeModel);
        MLog.e("", "model: " + model);
        return model == null ? null : model.getCarBody(typeBody);
    }

    public CarModel getCarModel(String typeMake, String typeModel) {
        CarMake make = getCarMake(typeMake);
        MLog.e("", "Make: " + make);
        return make == null ? null : make.getCarModel(typeModel);
    }

    public CarMake getCarMake(String typeMake) {
        // A missing catalogue, missing make list or null typeMake returns null before any search.
        if (carmodelList == null || carmodelList._carMake == null || typeMake == null) {
            MLog.e("", "carModeList empty: " + typeMake);
            return null;
        }
        MLog.e("", "model list count: " + carmodelList._carMake.size());
        for (Iterator<CarMake> i = carmodelList._carMake.iterator(); i.hasNext(); ) {
            CarMake item = i.next();
            MLog.e("", "make name :" + item.getMakeName() + " given make:" + typeMake);
            if (item.getMakeName().equalsIgnoreCase(typeMake)) {
                return item;
            }
        }
        return null;
    }
}
