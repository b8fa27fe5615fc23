package units

/** The name under which LayerExporter imports UnitAltitude: the type of AppFormatter.getDistanceFormats(), whose format(value, false) it writes into the altitude column. */
typealias DistanceFormatter = app.units.UnitAltitude
