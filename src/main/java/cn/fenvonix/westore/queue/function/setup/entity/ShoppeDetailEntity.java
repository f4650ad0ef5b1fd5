/*
 * Describes one shoppe as a Serializable bean: its codes, name, category, location, phone, images,
 * license-prefixed details, queue status and a list of operating time intervals. Every field is
 * set and read through a plain setter or getter, with no checks, parsing or derived values. Apart
 * from queueStatus, which is an int, and operatingTimeList, which is an ArrayList of
 * TimeIntervalEntity, every field is a String.
 */
package cn.fenvonix.westore.queue.function.setup.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized before the change can then no longer be
 * read.
 */
public class ShoppeDetailEntity implements Serializable {
    /**
     * Static, so Java serialization skips it; Robust uses this hook for patching, though no method
     * in this class consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held as one String despite the plural name; nothing here splits it into separate images.
     */
    private String advertisingImages;
    private String brandCode;
    private String floorName;
    private String imageUrl;
    /**
     * The fields from here through licenseTermOfValidityStart share the license prefix and are all
     * raw Strings; none is parsed or validated in this class.
     */
    private String licenseAddress;
    private String licenseBusinessScope;
    private String licenseEnterpriseName;
    private String licenseEnterpriseRegistrationOrgan;
    private String licenseEnterpriseType;
    /**
     * Stored as text rather than a date type, so any date handling must parse it first.
     */
    private String licenseFoundedDate;
    private String licenseImages;
    private String licenseLegalRepresentative;
    private String licenseRegisteredCapital;
    private String licenseRegistrationNumber;
    /**
     * Start and end of validity are separate Strings, and nothing here keeps the start before the
     * end.
     */
    private String licenseTermOfValidityEnd;
    private String licenseTermOfValidityStart;
    private String logo;
    private String logoAssetsUrl;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances; its
     * elements are TimeIntervalEntity, which is itself Serializable, as serializing this list
     * requires.
     */
    private ArrayList<TimeIntervalEntity> operatingTimeList;
    private String phone;
    /**
     * An int, unlike the String shoppeStatus; it reads 0 when the source never set it.
     */
    private int queueStatus;
    private String shoppeAddress;
    private String shoppeCategoryId;
    private String shoppeCategoryName;
    private String shoppeCode;
    private String shoppeName;
    /**
     * A String, so its values compare as text and not as numbers the way queueStatus does.
     */
    private String shoppeStatus;
    private String storeCode;

    public String getAdvertisingImages() {
        return this.advertisingImages;
    }

    public String getBrandCode() {
        return this.brandCode;
    }

    public String getFloorName() {
        return this.floorName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLicenseAddress() {
        return this.licenseAddress;
    }

    public String getLicenseBusinessScope() {
        return this.licenseBusinessScope;
    }

    public String getLicenseEnterpriseName() {
        return this.licenseEnterpriseName;
    }

    public String getLicenseEnterpriseRegistrationOrgan() {
        return this.licenseEnterpriseRegistrationOrgan;
    }

    public String getLicenseEnterpriseType() {
        return this.licenseEnterpriseType;
    }

    public String getLicenseFoundedDate() {
        return this.licenseFoundedDate;
    }

    public String getLicenseImages() {
        return this.licenseImages;
    }

    public String getLicenseLegalRepresentative() {
        return this.licenseLegalRepresentative;
    }

    public String getLicenseRegisteredCapital() {
        return this.licenseRegisteredCapital;
    }

    public String getLicenseRegistrationNumber() {
        return this.licenseRegistrationNumber;
    }

    public String getLicenseTermOfValidityEnd() {
        return this.licenseTermOfValidityEnd;
    }

    public String getLicenseTermOfValidityStart() {
        return this.licenseTermOfValidityStart;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getLogoAssetsUrl() {
        return this.logoAssetsUrl;
    }

    /**
     * Returns the stored list, not a copy: adding or removing intervals through it changes this
     * entity, and it is null until setOperatingTimeList runs.
     */
    public ArrayList<TimeIntervalEntity> getOperatingTimeList() {
        return this.operatingTimeList;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getQueueStatus() {
        return this.queueStatus;
    }

    public String getShoppeAddress() {
        return this.shoppeAddress;
    }

    public String getShoppeCategoryId() {
        return this.shoppeCategoryId;
    }

    public String getShoppeCategoryName() {
        return this.shoppeCategoryName;
    }

    public String getShoppeCode() {
        return this.shoppeCode;
    }

    public String getShoppeName() {
        return this.shoppeName;
    }

    public String getShoppeStatus() {
        return this.shoppeStatus;
    }

    public String getStoreCode() {
        return this.storeCode;
    }

    /**
     * Setters assign directly with no null or blank checks, so passing null clears the field.
     */
    public void setAdvertisingImages(String advertisingImages) {
        this.advertisingImages = advertisingImages;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLicenseAddress(String licenseAddress) {
        this.licenseAddress = licenseAddress;
    }

    public void setLicenseBusinessScope(String licenseBusinessScope) {
        this.licenseBusinessScope = licenseBusinessScope;
    }

    public void setLicenseEnterpriseName(String licenseEnterpriseName) {
        this.licenseEnterpriseName = licenseEnterpriseName;
    }

    public void setLicenseEnterpriseRegistrationOrgan(String licenseEnterpriseRegistrationOrgan) {
        this.licenseEnterpriseRegistrationOrgan = licenseEnterpriseRegistrationOrgan;
    }

    public void setLicenseEnterpriseType(String licenseEnterpriseType) {
        this.licenseEnterpriseType = licenseEnterpriseType;
    }

    public void setLicenseFoundedDate(String licenseFoundedDate) {
        this.licenseFoundedDate = licenseFoundedDate;
    }

    public void setLicenseImages(String licenseImages) {
        this.licenseImages = licenseImages;
    }

    public void setLicenseLegalRepresentative(String licenseLegalRepresentative) {
        this.licenseLegalRepresentative = licenseLegalRepresentative;
    }

    public void setLicenseRegisteredCapital(String licenseRegisteredCapital) {
        this.licenseRegisteredCapital = licenseRegisteredCapital;
    }

    public void setLicenseRegistrationNumber(String licenseRegistrationNumber) {
        this.licenseRegistrationNumber = licenseRegistrationNumber;
    }

    public void setLicenseTermOfValidityEnd(String licenseTermOfValidityEnd) {
        this.licenseTermOfValidityEnd = licenseTermOfValidityEnd;
    }

    public void setLicenseTermOfValidityStart(String licenseTermOfValidityStart) {
        this.licenseTermOfValidityStart = licenseTermOfValidityStart;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoAssetsUrl(String logoAssetsUrl) {
        this.logoAssetsUrl = logoAssetsUrl;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list also
     * show up here.
     */
    public void setOperatingTimeList(ArrayList<TimeIntervalEntity> operatingTimeList) {
        this.operatingTimeList = operatingTimeList;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Any int is accepted; no range is enforced.
     */
    public void setQueueStatus(int queueStatus) {
        this.queueStatus = queueStatus;
    }

    public void setShoppeAddress(String shoppeAddress) {
        this.shoppeAddress = shoppeAddress;
    }

    public void setShoppeCategoryId(String shoppeCategoryId) {
        this.shoppeCategoryId = shoppeCategoryId;
    }

    public void setShoppeCategoryName(String shoppeCategoryName) {
        this.shoppeCategoryName = shoppeCategoryName;
    }

    public void setShoppeCode(String shoppeCode) {
        this.shoppeCode = shoppeCode;
    }

    public void setShoppeName(String shoppeName) {
        this.shoppeName = shoppeName;
    }

    public void setShoppeStatus(String shoppeStatus) {
        this.shoppeStatus = shoppeStatus;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
