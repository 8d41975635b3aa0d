package com.ixtanix.android.vdarsdk;

import com.ixtanix.android.vdarsdk.json.JSONObject;

/**
 * A tour prior, identified by the ID of the concerned tour.
 */
public class VDARTourPrior extends VDARPrior {

    /**
     * 0 means no tour was assigned yet.
     */
    private long tourID = 0;

    /**
     * Creates a tour prior with concerned tour's ID set to 0. The tour ID has to be assigned using the
     * {@link #setTourID(long)} method.
     *
     */
    public VDARTourPrior() {
        this.tourID = 0;
    }

    /**
     * Creates a tour prior with the tour ID set to the parameter of this method.
     *
     * @param tourID The ID of the concerned tour.
     */
    public VDARTourPrior(long tourID) {
        super();
        this.tourID = tourID;
    }

    @Override
    JSONObject getPriorData() {
        JSONObject json = new JSONObject();
        json.put("classType", "TourPrior");
        json.put("tourID",tourID);
        return json;
    }

    /**
     * Returns the tour ID of the tour concerned by this tour prior.
     *
     * @return The concerned tour's ID.
     */
    public long getTourID() {
        return tourID;
    }

    /**
     * Sets the tour ID of the tour concerned by this tour prior.
     *
     * @param tourID The concerned tour's ID.
     */
    public void setTourID(long tourID) {
        this.tourID = tourID;
    }

    @Override
    public String toString(){
        return "<Tour:" +tourID +">";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass is never equal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        VDARTourPrior that = (VDARTourPrior) o;

        if (tourID != that.tourID) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit ID into 32 bits by XOR of its halves, e.g. 0x100000001 gives 0.
        return (int) (tourID ^ (tourID >>> 32));
    }
}
