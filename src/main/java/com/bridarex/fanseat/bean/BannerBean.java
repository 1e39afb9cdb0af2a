package com.bridarex.fanseat.bean;

/**
 * One carousel entry; only its image address is shown.
 */
public class BannerBean {
    private String carousel_img;

    public String getCarousel_img() {
        return carousel_img;
    }
}
