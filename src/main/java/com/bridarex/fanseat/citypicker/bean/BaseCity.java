package com.bridarex.fanseat.citypicker.bean;

/**
 * One city of the picker: its name, full pinyin, pinyin initial and AMap area code.
 */
public class BaseCity {
    private String cityName;
    private String cityPinYin;
    private String cityPYFirst;
    private String codeByAMap;

    public BaseCity(String cityName, String cityPinYin, String cityPYFirst, String codeByAMap) {
        this.cityName = cityName;
        this.cityPinYin = cityPinYin;
        this.cityPYFirst = cityPYFirst;
        this.codeByAMap = codeByAMap;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityPinYin() {
        return cityPinYin;
    }

    public String getCityPYFirst() {
        return cityPYFirst;
    }

    public String getCodeByAMap() {
        return codeByAMap;
    }
}
