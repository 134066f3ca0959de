/*
 * Holds the layout of one tile of a tiled image and does not load pixel data. The constructor
 * copies the grid position, the tile counts, the tile size, the pixel offset and the sample and
 * color models into fields inherited from TiledImageBase. getTile returns null for any
 * coordinates.
 */
package com.a.a.a.b.byteorder;

import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;

import com.lanvitec.codec.core.common.TiledImageBase;

/**
 * Private class to represent an image tile.
 */
class ImageTile extends TiledImageBase {

    ImageTile(int gridX, int gridY, int numXTiles, int numYTiles,
              int tileWidth, int tileHeight, int tileXPos,
              int tileYPos, SampleModel sampleModel,
              ColorModel colorModel) {
        this.gridX = gridX;
        this.gridY = gridY;
        this.numXTiles = numXTiles;
        this.numYTiles = numYTiles;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.tileXPos = tileXPos;
        this.tileYPos = tileYPos;
        this.sampleModel = sampleModel;
        this.colorModel = colorModel;
    }

    public Raster getTile(int tileX, int tileY) {
        return null;
    }
}
