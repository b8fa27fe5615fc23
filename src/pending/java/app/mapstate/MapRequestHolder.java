package app.mapstate;

import app.ui.helpers.BaseDatabase;

import app.work.WorkBuffer;

public final class MapRequestHolder {

	/**
	 * Each holder creates its own buffer, so holders never share one.
	 */
	public final BaseDatabase transport;
	public final WorkBuffer buffer = new WorkBuffer(7);

	public MapRequestHolder(BaseDatabase transport) {
		this.transport = transport;
	}
}
