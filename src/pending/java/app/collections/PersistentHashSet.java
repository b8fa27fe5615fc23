/*
 * Presents a PersistentHashMap as a set. Size and membership come straight from the map's keys,
 * and iteration hands the root and the map to MatchIterator. Each instance holds a root, an owner
 * and the map, and empty is the shared starting instance.
 */
package app.collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import app.collections2.AbstractPersistentSet;

import app.functions.MatchIterator;

import app.markers.MutableSetMarker;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;

import app.trie.TrieNode;

public final class PersistentHashSet extends AbstractPersistentSet implements Set, Collection, MutableSetMarker {
      public static final PersistentHashSet empty;
      public final Object root;
      public final Object owner;
      public final PersistentHashMap map;

      public PersistentHashSet(Object root, Object owner, PersistentHashMap map) {
         super();
         this.root = root;
         this.owner = owner;
         this.map = map;
      }

      @Override
      public int getSize() {
         return this.map.size();
      }

      @Override
      public boolean contains(Object element) {
         return this.map.containsKey(element);
      }

      @Override
      public Iterator iterator() {
         return new MatchIterator(root, map);
      }
      static {
         // The empty set uses TrieNode.EMPTY for both root and owner together with the empty map,
         // so size is 0 and contains returns false.
         empty = new PersistentHashSet(TrieNode.EMPTY, TrieNode.EMPTY, PersistentHashMap.EMPTY);
      }
}
