/*
 * Plain holder for a country name and a flag saying whether that country is selected; both are
 * filled through setters.
 */
package com.brivonor.directchat.model;

public class CountryList {
    private String countryName;
    private boolean selected;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
