// Stand-in for the load-testing tool's helper library: a window rectangle, written and read as "x,y,width,height".
package com.quavatro.action.window;

public final class WindowRect {
    private final int posX;
    private final int posY;
    private final int width;
    private final int height;

    private WindowRect(int posX, int posY, int width, int height) {
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
    }

    public static WindowRect of(int posX, int posY, int width, int height) {
        return new WindowRect(posX, posY, width, height);
    }

    public static WindowRect parseFromString(String text) {
        String[] parts = text.split(",", -1);
        if (parts.length != 4) {
            throw new IllegalArgumentException(text);
        }
        return of(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return posX + "," + posY + "," + width + "," + height;
    }
}
