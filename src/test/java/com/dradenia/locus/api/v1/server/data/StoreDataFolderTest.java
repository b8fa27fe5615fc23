/*
 * Builds store folder trees in memory or as hand-written version 0 bodies, reads them back with
 * StoreDataFolder.read, and checks that names, ids, child order, child kind and nesting survive.
 * The two helpers make bare items and folders that the tests nest or write directly into a body.
 */
package com.dradenia.locus.api.v1.server.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import app.util8.VersionedStream;

import org.junit.Test;

/** The store menu tree that DataContainer.getFolders() reads from the server's folder bytes. */
public class StoreDataFolderTest {

    private static StoreDataItem item(String name, long itemId) {
        StoreDataItem item = new StoreDataItem();
        item.name = name;
        item.dataId.itemId = itemId;
        return item;
    }

    private static StoreDataFolder folder(String name) {
        StoreDataFolder folder = new StoreDataFolder();
        folder.name = name;
        return folder;
    }

    /**
     * Children come back in their order and kind (folder or item), nested folders to any depth,
     * with the ids of items inside a sub-folder kept.
     */
    @Test
    public void treeComesBackWithOrderKindAndNesting() {
        // Items at both ends with a folder in the middle make child order checkable around a
        // nested child, and the region id on the root shows the folder's own id is kept too.
        StoreDataFolder root = folder("Maps");
        root.dataId.regionId = "cz";
        StoreDataFolder sub = folder("Vector");
        StoreDataFolder subSub = folder("Old");
        subSub.dataItems.add(item("Praha 2019", 9L));
        sub.dataItems.add(item("Brno", 7L));
        sub.dataItems.add(subSub);
        root.dataItems.add(item("World", 1L));
        root.dataItems.add(sub);
        root.dataItems.add(item("Europe", 2L));

        StoreDataFolder read = new StoreDataFolder();
        read.read(root.getAsBytes());

        assertEquals("Maps", read.name);
        assertEquals("cz", read.dataId.regionId);
        assertEquals(3, read.dataItems.size());
        assertEquals("World", ((StoreDataItem) read.dataItems.get(0)).name);
        assertEquals(2L, ((StoreDataItem) read.dataItems.get(2)).dataId.itemId);
        StoreDataFolder readSub = (StoreDataFolder) read.dataItems.get(1);
        assertEquals("Vector", readSub.name);
        assertEquals(7L, ((StoreDataItem) readSub.dataItems.get(0)).dataId.itemId);
        // This third level shows folders are read back recursively beyond one level of nesting.
        StoreDataFolder readSubSub = (StoreDataFolder) readSub.dataItems.get(1);
        assertEquals("Praha 2019", ((StoreDataItem) readSubSub.dataItems.get(0)).name);
    }

    /**
     * A child with a type marker other than 1 (folder) or 2 (item) is skipped whole, and the
     * children after it are still read.
     */
    @Test
    public void childOfUnknownTypeIsSkipped() {
        // The body is laid out by hand: the root id, its name, an empty string, a child count of
        // 3, then each child as an int type marker followed by that child's own bytes.
        ObjectWriter body = new ObjectWriter();
        new StoreDataId().write(body);
        body.writeString("Root");
        body.writeString("");
        body.writeInt(3);
        body.writeInt(2);
        item("First", 1L).write(body);
        // Marker 5 is neither folder nor item; the metadata bytes after it must be passed over
        // whole for the folder marked 1 to be found.
        body.writeInt(5);
        StoreDownloadMetadata unknown = new StoreDownloadMetadata();
        unknown.downloadUrl = "https://example.invalid/a.zip";
        unknown.write(body);
        body.writeInt(1);
        folder("Last").write(body);

        StoreDataFolder read = new StoreDataFolder();
        read.read(new ObjectReader(VersionedStream.frame(0, body)));

        // Three children were written but only two come back, because the one with marker 5 is
        // dropped.
        assertEquals(2, read.dataItems.size());
        assertEquals("First", ((StoreDataItem) read.dataItems.get(0)).name);
        assertTrue(read.dataItems.get(1) instanceof StoreDataFolder);
        assertEquals("Last", ((StoreDataFolder) read.dataItems.get(1)).name);
    }
}
