package com.syrarex.girlfriend.photoeditor.Girl_Friend_Model;

/**
 * One frame of the effect strip: the thumbnail the strip shows and the full overlay drawable.
 */
public class FrameModel {

    private int thumbId;
    private int frmId;

    /**
     * thumbId is passed to setImageResource, so it must be a drawable resource id.
     */
    public FrameModel(int thumbId, int frmId) {
        this.thumbId = thumbId;
        this.frmId = frmId;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getFrmId() {
        return frmId;
    }
}
