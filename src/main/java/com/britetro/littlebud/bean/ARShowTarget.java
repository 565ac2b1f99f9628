/*
 * Serializable pair of an audio reference and a picture reference, set through either constructor
 * or the setters; the no-argument constructor leaves both null.
 */
package com.britetro.littlebud.bean;

import java.io.Serializable;

public class ARShowTarget implements Serializable {
    private String audio;
    private String pic;

    public ARShowTarget(){}

    public ARShowTarget(String audio,String pic){
        this.audio = audio;
        this.pic = pic;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
