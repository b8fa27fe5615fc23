/*
 * Builds WMS GetMap tile URLs. The tile's pixel corners become geographic locations and are
 * projected through a shared transform, and the projected box plus a matching image size fill a
 * fixed URL template. The template and transform are made once, on the first call, under a lock on
 * this instance.
 */
package app.map.preset;

import com.dradenia.locus.maps.core.MapConfig;

import app.coordinate.ServiceHelpers;
import app.crs2.CrsUtils;
import app.locus.tiles.OnlineMapProvider;
import app.map.proj.ProjTransformer;
import app.mapview.MapPixelConverter;
import app.math.MathUtils;
import wms.CrsTransform;

import java.util.Locale;

import locus.api.objects.extra.Location;

public final class WmsLayer extends OnlineMapProvider {

	public CrsTransform converter;
	public String urlTemplate;

	public WmsLayer(int id) {
		super(id);
	}

	@Override
	public final String buildUrl(String url, int x, int y, int zoom,
			boolean is2x) {
		synchronized (this) {
		if (urlTemplate == null) {
			// String.format turns %% into a single percent sign. The placeholders %1$s to %6$s
			// take minX, minY, maxX, maxY, width and height in that order, or with the axes
			// swapped.
			urlTemplate = "http://wms.kartes.lv/LC1W/wgs/15/??SERVICE=WMS&VERSION=1.0.0&REQUEST=GetMap&CRS=EPSG%%3A3857&FORMAT=image/png&LAYERS=0&STYLES=default&TRANSPARENT=true&BBOX=%1$s,%2$s,%3$s,%4$s&WIDTH=%5$s&HEIGHT=%6$s";

			// prepare cached transformation
			ProjTransformer transprojJson = ServiceHelpers.getTransformFactory()
					.createTransform(CrsUtils.getWgs84ProjString(), CrsUtils.getDefaultProjection());
			converter = new CrsTransform(transprojJson, false);
		}
		}

		MapConfig config = buildConfig(zoom);
		MapPixelConverter pixels = new MapPixelConverter(config);
		Location location = pixels.toLocation(x * tileSize, tileSize * y);
		Location location2 = pixels.toLocation((x + 1) * tileSize, (y + 1) * tileSize);
		CrsTransform transform = converter;
		String template = urlTemplate;
		int size = tileSize;
		String result;
		// transform.points is one shared buffer, so filling it and projecting it must happen under
		// the transform's lock.
		synchronized (transform.lock) {
			// tile corners: top-left, top-right, bottom-left, bottom-right
			double[] points = transform.points;
			double left = points[0] = location.getLongitude();
			double top = points[1] = location.getLatitude();
			double right = points[2] = location2.getLongitude();
			points[3] = top;
			points[4] = left;
			double bottom = points[5] = location2.getLatitude();
			points[6] = right;
			points[7] = bottom;
			double[] projected = ProjTransformer.transform(transform.transformer, points);
			// Each bound averages the two corners on that side, since a projected tile need not be
			// an exact rectangle.
			double minX = (projected[0] + projected[4]) / 2.0;
			double maxY = (projected[1] + projected[3]) / 2.0;
			double maxX = (projected[2] + projected[6]) / 2.0;
			double minY = (projected[5] + projected[7]) / 2.0;
			double width = Math.abs(maxX - minX);
			double height = Math.abs(maxY - minY);

			// keep the aspect ratio of the projected box in the image size
			double widthRatio = 1.0;
			double heightRatio;
			// For example, a width of 200 and a height of 100 give ratios 1 and 0.5, so a 256 tile
			// becomes a 256 by 128 pixel image.
			if (width >= height) {
				heightRatio = height / width;
			} else {
				heightRatio = 1.0;
				widthRatio = width / height;
			}
			int imageWidth = MathUtils.roundToInt(widthRatio * size);
			int imageHeight = MathUtils.roundToInt(size * heightRatio);
			if (!transform.swapAxes) {
				// Locale.ROOT keeps a dot as the decimal separator whatever the device locale.
				result = String.format(Locale.ROOT, template,
						minX, minY, maxX, maxY, imageWidth, imageHeight);
			} else {
				result = String.format(Locale.ROOT, template,
						minY, minX, maxY, maxX, imageWidth, imageHeight);
			}
		}
		return result;
	}

}
