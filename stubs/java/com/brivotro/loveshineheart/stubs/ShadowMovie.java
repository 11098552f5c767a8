/*
 * Decodes the GIF into bitmaps and cumulative frame end times, so duration is the last end and
 * setTime picks the first frame whose end lies past the given time.
 */
package com.brivotro.loveshineheart.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

/**
 * Stand-in for the native GIF decoder behind android.graphics.Movie, which Robolectric lacks (its
 * decodeStream gives null there). This shadow decodes the GIF's frames and delays with the JDK's
 * ImageIO and draws the frame for the set time onto the canvas. Only the members the project calls.
 */
@Implements(Movie.class)
public class ShadowMovie {

    private final List<Bitmap> frames = new ArrayList<>();
    // the time, in ms, at which each frame ends
    private final List<Integer> ends = new ArrayList<>();
    private int width;
    private int height;
    private int frame;

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        try {
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(ImageIO.createImageInputStream(is));
            // The native constructor refuses a zero handle.
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
            ShadowMovie shadow = Shadow.extract(movie);
            int end = 0;
            for (int i = 0; i < reader.getNumImages(true); i++) {
                // Each frame is read on its own and kept as is, with no compositing over earlier
                // frames, unlike the platform Movie, which draws the composed picture.
                BufferedImage image = reader.read(i);
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                NodeList control = root.getElementsByTagName("GraphicControlExtension");
                if (control.getLength() > 0) {
                    // GIF delays are in hundredths of a second.
                    end += 10 * Integer.parseInt(((Element) control.item(0)).getAttribute("delayTime"));
                }
                int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
                shadow.frames.add(Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888));
                shadow.ends.add(end);
            }
            shadow.width = reader.getWidth(0);
            shadow.height = reader.getHeight(0);
            return movie;
        } catch (IOException e) {
            return null;
        }
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return ends.get(ends.size() - 1);
    }

    /** Picks the frame shown at the given time; true when that is another frame. */
    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        int next = 0;
        while (next < ends.size() - 1 && relativeMilliseconds >= ends.get(next)) {
            next++;
        }
        boolean changed = next != frame;
        frame = next;
        return changed;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        canvas.drawBitmap(frames.get(frame), x, y, null);
    }
}
