package com.dradenia.locus.gis.core

import app.project2.ProjectsManager
import app.selection.SelectionGeometry

/** Manager of the GIS projects, created on first use. */
fun MainActivityGis.getProjectManager(): ProjectsManager = SelectionGeometry.getProjectsManager()
