package com.lanvalor.ywb.network.res.home1;

import java.io.Serializable;

/**
 * Serializable name and URL pair for one image, with no logic.
 */
public class ImageVO implements Serializable {

    public String url;

    public String name;
}
