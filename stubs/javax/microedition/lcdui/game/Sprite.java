/*
 * Stand-in for the emulator's javax.microedition.lcdui.game.Sprite, placed ahead of it on the
 * class path. MicroEmulator 2.0.4's pixel-level collidesWith places a frame of a one-row sheet by
 * the sheet's row count instead of its column count and throws once two sprites overlap in a frame
 * above 0, which the fighters' sheets do on every step. This one keeps the emulator's Layer and
 * holds only what the game calls.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {

    public static final int TRANS_NONE = 0;
    public static final int TRANS_MIRROR = 2;

    private final Image image;
    private final int columns;
    private int frame;
    private int transform = TRANS_NONE;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        super(0, 0, frameWidth, frameHeight, true);
        this.image = image;
        columns = image.getWidth() / frameWidth;
    }

    public void paint(Graphics g) {
        g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), transform, getX(), getY(),
                Graphics.TOP | Graphics.LEFT);
    }

    public final int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setTransform(int transform) {
        this.transform = transform;
    }

    public final boolean collidesWith(Sprite other, boolean pixelLevel) {
        if (!isVisible() || !other.isVisible()) {
            return false;
        }
        int left = Math.max(getX(), other.getX());
        int top = Math.max(getY(), other.getY());
        int right = Math.min(getX() + getWidth(), other.getX() + other.getWidth());
        int bottom = Math.min(getY() + getHeight(), other.getY() + other.getHeight());
        if (left >= right || top >= bottom) {
            return false;
        }
        if (!pixelLevel) {
            return true;
        }
        int[] mine = framePixels();
        int[] theirs = other.framePixels();
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (isOpaque(mine, x, y) && other.isOpaque(theirs, x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    private int frameX() {
        return (frame % columns) * getWidth();
    }

    private int frameY() {
        return (frame / columns) * getHeight();
    }

    private int[] framePixels() {
        int[] pixels = new int[getWidth() * getHeight()];
        image.getRGB(pixels, 0, getWidth(), frameX(), frameY(), getWidth(), getHeight());
        return pixels;
    }

    /** Whether the current frame is opaque at the screen point (x, y), mirror included. */
    private boolean isOpaque(int[] pixels, int x, int y) {
        int column = x - getX();
        if (transform == TRANS_MIRROR) {
            column = getWidth() - 1 - column;
        }
        return (pixels[(y - getY()) * getWidth() + column] >>> 24) != 0;
    }
}
