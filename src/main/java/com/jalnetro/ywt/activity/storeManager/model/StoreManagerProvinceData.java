/*
 * Plain data holder for one row of the store manager list, read and written only through getters
 * and setters, with no checks or derived values. Each row pairs a region name and its store count
 * with a latitude/longitude pair and a distance. It also holds status strings, a renewal flag,
 * brand names and a nested StoreManagerListItemData.
 */
package com.jalnetro.ywt.activity.storeManager.model;

public class StoreManagerProvinceData {
    private String regionName;
    /**
     * Primitive fields default to 0, 0.0 or false when never set, so a missing value cannot be
     * told apart from a real zero.
     */
    private int storeCount;
    private double regionLat;
    private double regionLng;
    private boolean renewalFlag;
    private String storeConstractStatus;
    private String inspectionStatus;
    private double distance;
    private String brandNames;

    /**
     * The nested contract object stays null until setStoreContractDTO is called, so callers must
     * check it before reading from it.
     */
    private StoreManagerListItemData storeContractDTO;

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public double getRegionLat() {
        return regionLat;
    }

    public void setRegionLat(double regionLat) {
        this.regionLat = regionLat;
    }

    public double getRegionLng() {
        return regionLng;
    }

    public void setRegionLng(double regionLng) {
        this.regionLng = regionLng;
    }

    public boolean isRenewalFlag() {
        return renewalFlag;
    }

    public void setRenewalFlag(boolean renewalFlag) {
        this.renewalFlag = renewalFlag;
    }

    public String getStoreConstractStatus() {
        return storeConstractStatus;
    }

    public void setStoreConstractStatus(String storeConstractStatus) {
        this.storeConstractStatus = storeConstractStatus;
    }

    public String getInspectionStatus() {
        return inspectionStatus;
    }

    public void setInspectionStatus(String inspectionStatus) {
        this.inspectionStatus = inspectionStatus;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getBrandNames() {
        return brandNames;
    }

    public void setBrandNames(String brandNames) {
        this.brandNames = brandNames;
    }

    public StoreManagerListItemData getStoreContractDTO() {
        return storeContractDTO;
    }

    public void setStoreContractDTO(StoreManagerListItemData storeContractDTO) {
        this.storeContractDTO = storeContractDTO;
    }
}
