package com.dradenia.locus.maps.sources.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MapSourceLayerInfoTest {

    /** A map source layer's opacity, name and index come back from the stream unchanged. */
    @Test
    public void layerOpacityNameAndIndexSurviveTheStream() {
        MapSourceLayerInfo layer = new MapSourceLayerInfo();
        layer.setOpacity(0.35);
        layer.setName("hillshade");
        layer.setIndex(4);

        MapSourceLayerInfo read = new MapSourceLayerInfo();
        read.read(layer.getAsBytes());

        assertEquals(0.35, read.getOpacity(), 0.0);
        assertEquals("hillshade", read.getName());
        assertEquals(4, read.getIndex());
    }
}
