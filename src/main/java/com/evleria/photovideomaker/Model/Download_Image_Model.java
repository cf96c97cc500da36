/*
 * Holds one path string. Implementing Serializable lets instances pass through Java serialization.
 */
package com.evleria.photovideomaker.Model;

import java.io.Serializable;

public class Download_Image_Model implements Serializable {


    private String s_path;

    public String getPath() {
        return s_path;
    }

    public void setPath(String s_path) {
        this.s_path = s_path;
    }


}
