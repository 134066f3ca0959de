/*
 * Default write parameters for a locale, with tiled writing switched on.
 */
package com.lanvitec.core.codec.formats.tiled;

import java.util.Locale;

import javax.imageio.ImageWriteParam;

public class TiledWriteParam extends ImageWriteParam {
	public TiledWriteParam(Locale locale) {
		super(locale);
		canWriteTiles = true;
	}
}
