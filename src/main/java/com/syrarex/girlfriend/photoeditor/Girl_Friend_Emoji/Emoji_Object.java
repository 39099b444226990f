/*
 * One sticker: the path its image is loaded from and whether the user has marked it.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Emoji;

public class Emoji_Object {

    public String emoji_path;
    public boolean isSelected;
}
