// Stand-in for TakePhoto's TResult (com.jph.takephoto.model), which no registry serves: the
// images a take or pick produced.
package com.jph.takephoto.model;

import java.util.ArrayList;
import java.util.Collections;

public class TResult {
    private final ArrayList<TImage> images;

    public TResult(TImage image) {
        images = new ArrayList<>(Collections.singletonList(image));
    }

    public TImage getImage() {
        return images.get(0);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
