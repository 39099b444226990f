/*
 * Scans one directory's direct entries and adds to the shared static list IMAGEALLARY each path
 * larger than 1024 bytes that contains an image extension.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Util;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class Utilities {

	/**
	 * Nothing here clears this list, so repeated scans keep appending, duplicates included.
	 */
	public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();
	public static void listAllImages(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null when dir is not a readable directory.
		if (files != null) {
			
			// Walks entries last to first.
			for (int i = files.length -1; i>= 0; i--) {
				File file = files[i];
				String path = file.toString();
				Log.d(""+file.length(), ""+file.length());
				// Files of 1024 bytes or less are only logged.
				if(file.length() > 1024){
					// Matches ".jpg", ".png" or ".jpeg" anywhere in the path, not just at the end.
					if (file.toString().contains(".jpg")||file.toString().contains(".png")||file.toString().contains(".jpeg")){
						IMAGEALLARY.add(path);
					}
				}else {
					Log.i("Invalid Image", "Delete Image");
				}
				System.out.println(path);
			}
		} else {
			System.out.println("Empty Folder");
		}
	}

}
