/*
 * Holds a Room database together with its own WorkBuffer; both references are set once, at
 * construction.
 */
package app.mapstate;

import androidx.room.RoomDatabase;

import app.work.WorkBuffer;

public final class MapRequestHolder {

	public final RoomDatabase transport;
	public final WorkBuffer buffer = new WorkBuffer(7);

	public MapRequestHolder(RoomDatabase transport) {
		this.transport = transport;
	}
}
