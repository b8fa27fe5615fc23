/*
 * Holds the predefined location sources and two plain ids, all built once in the static
 * initializer. My location is a callback-based source, screen center is a direct source, and
 * coordinates and projection are contract-based sources.
 */
package app.getlocation;

import com.dradenia.gis.t4gis.R;

import attributepanel.MultiResultContract;

import app.about.LambdaDispatcher;
import app.map.layer.ComponentFactory;

import app.ui7.StyledText;
import app.ui7.ResourceImage;

public abstract class SourceOptions {
    public static final ContractSource coordinates;
    public static final String mapId;
    public static final String myPointsId;
    public static final DirectSource screenCenter;
    public static final ContractSource projection;
    public static final ResultSource myLocation;

    static {
        new StyledText(R.string.clipboard, new StyledText[0], 0L, 252);
        StyledText name = new StyledText(R.string.my_location, new StyledText[0], 0L, 252);
        ResourceImage image = new ResourceImage(R.drawable.ic_gps_on, null, 6);
        // Two separate dispatcher instances fill the register and show slots. They differ only in
        // the int passed to each.
        myLocation = new ResultSource("MY_LOCATION", name, image, new LambdaDispatcher(19), new LambdaDispatcher(20));
        StyledText name2 = new StyledText(R.string.screen_center, new StyledText[0], 0L, 252);
        ResourceImage image2 = new ResourceImage(R.drawable.ic_set_center, null, 6);
        screenCenter = new DirectSource(name2, image2, new ComponentFactory(8));
        StyledText styledText2 = new StyledText(R.string.coordinates, new StyledText[0], 0L, 252);
        ResourceImage resourceImage3 = new ResourceImage(R.drawable.ic_coordinates, null, 6);
        // Coordinates and projection share one construction path. They differ in id, text, icon
        // and the int given to MultiResultContract.
        coordinates = new ContractSource("COORDINATES", styledText2, resourceImage3, new MultiResultContract(13));
        StyledText styledText3 = new StyledText(R.string.projection, new StyledText[0], 0L, 252);
        ResourceImage resourceImage4 = new ResourceImage(R.drawable.ic_projection, null, 6);
        projection = new ContractSource("PROJECTION", styledText3, resourceImage4, new MultiResultContract(14));
        // These two ids have no source object here, only their strings.
        myPointsId = "MY_POINTS";
        mapId = "MAP";
    }

    // The same source and ids under the names Kotlin callers use; declared after the static block,
    // which sets them first.
    public static final ContractSource COORDINATES = coordinates;
    public static final String MAP_ID = mapId;
    public static final String POINT_ID = myPointsId;
}
