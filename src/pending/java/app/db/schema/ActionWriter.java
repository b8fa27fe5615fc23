/*
 * Writes a layer's attribute-table actions or its reference system, choosing by kind. Kind 0 emits
 * a default Canvas action and an actionsetting carrying an embedded Python attachments viewer,
 * scoped by MetadataWriter kind 6 to Feature and Canvas; both identifiers start with
 * ColumnUtil.layerId for the layer. Kind 1, the default branch, looks up the layer's geometry CRS
 * by SRID in the CRS database and hands the result to ColumnUtil.writeSrs. Only the constructor's
 * argument order decides the kind.
 */
package app.db.schema;

import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.project.layers.LayerDb;
import app.crs2.CrsUtils;
import app.crs3.CrsDao;
import app.crs3.CrsEntity;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import app.request.VoidValue;
import app.serial.ModelHelper;

public final class ActionWriter implements Function0 {

    public final int kind;
    public final LayerDb layer;
    public final ModelHelper writer;
    /**
     * ColumnUtil used both to build the layer id for action identifiers and to write the reference
     * system.
     */
    public final ColumnUtil owner;

    /**
     * Layer first, then helper, gives kind 1, the reference-system writer.
     */
    public ActionWriter(LayerDb layerDb, ModelHelper modelHelper, ColumnUtil columnUtil) {
        this.kind = 1;
        this.layer = layerDb;
        this.writer = modelHelper;
        this.owner = columnUtil;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        ColumnUtil columnUtil = this.owner;
        LayerDb layerDb = this.layer;
        switch (kind) {
            case 0:
                // The defaultAction is keyed to the Canvas scope, one of the two scopes
                // MetadataWriter kind 6 later lists for the attachments action.
                Pair[] defaultActionAttrs = new Pair[2];
                // The default action value and the action id below share the same layerId and
                // differ only in suffix.
                defaultActionAttrs[0] = new Pair("value", ColumnUtil.layerId(layerDb, columnUtil).concat("-default-action"));
                defaultActionAttrs[1] = new Pair("key", "Canvas");
                ModelHelper modelHelper = this.writer;
                // Next comes the attachments actionsetting: type "1", usable when the layer is not
                // in edit mode, no capture, empty icon and notification, id the layer id plus
                // "-attachments-action". Its viewer window closes on any click outside it through
                // an application-wide event filter that it removes on close, and an empty or "[]"
                // attachment value only shows an info message.
                ModelHelper.writeElement(modelHelper, "defaultAction", defaultActionAttrs, null, 12);
                // The script reads '[% lg_attach %]' as a JSON list, joins each entry's required
                // "path" to the project file's folder, skips files that do not exist and lays the
                // rest out as 300-pixel thumbnails over open buttons. Columns are max(1, usable //
                // 312), usable being 92% of screen width less 54; on a 1920-pixel screen usable is
                // 1766 - 54 = 1712, giving 5 columns, so 7 attachments take (7 + 4) // 5 = 2 rows
                // and a wanted height of 2 * 348 + 74 = 770, capped at 92% of screen height.
                ModelHelper.writeElement(modelHelper, "actionsetting", new Pair[]{new Pair("type", "1"), new Pair("shortTitle", "Attachments"), new Pair("action", "from PyQt5.Qt import QWidget, QGridLayout, QPushButton, QLabel, QPixmap, QApplication\nfrom PyQt5 import QtCore, QtWidgets\nfrom PyQt5.QtCore import QSize, QUrl, Qt\nfrom PyQt5.QtGui import QDesktopServices\nfrom PyQt5.QtWidgets import QHBoxLayout, QScrollArea, QSizePolicy\nimport os\nimport json\nimport mimetypes\nfrom functools import partial\n\nclass AttachmentsGrid(QWidget):\n    def __init__(self):\n        super().__init__()\n\n        # Fenêtre \"volante\"\n        self.setWindowFlags(Qt.Tool)\n\n        # Fermer au clic en dehors (global)\n        QApplication.instance().installEventFilter(self)\n\n        self._initUI()\n\n    def eventFilter(self, obj, event):\n        # Si la fenêtre n'est pas visible, ne rien faire\n        if not self.isVisible():\n            return False\n\n        # Ferme dès qu'on clique en dehors de la fenêtre\n        if event.type() == QtCore.QEvent.MouseButtonPress:\n            gp = event.globalPos()\n            if not self.frameGeometry().contains(gp):\n                self.close()\n                return False\n\n        return False\n\n    def closeEvent(self, event):\n        # Nettoyage du filtre global\n        try:\n            QApplication.instance().removeEventFilter(self)\n        except Exception:\n            pass\n        event.accept()\n\n    def _initUI(self):\n        projectDir = os.path.dirname(str(qgis.core.QgsProject.instance().fileName()))\n        attachmentStr = '[% lg_attach %]'\n\n        if not attachmentStr or attachmentStr == '[]':\n            qgis.utils.iface.messageBar().pushMessage(\"Info\", \"No attachment\", level=Qgis.Info, duration=2)\n            return\n\n        attachmentsJ = json.loads(attachmentStr)\n        attachmentsP = self.getLocations(projectDir, attachmentsJ)\n        if not attachmentsP:\n            qgis.utils.iface.messageBar().pushMessage(\"Info\", \"No valid attachment path\", level=Qgis.Info, duration=2)\n            return\n\n        # --- PARAMS ---\n        thumb = 300\n        spacing = 12\n        margin = 12\n        button_h = 36\n        row_h = thumb + button_h + spacing\n        col_w = thumb + spacing\n\n        # --- Layout principal + scroll ---\n        self.setSizePolicy(QSizePolicy.Preferred, QSizePolicy.Preferred)\n        hLayout = QHBoxLayout()\n        hLayout.setContentsMargins(margin, margin, margin, margin)\n\n        scrollArea = QScrollArea()\n        scrollArea.setWidgetResizable(True)\n        scrollAreaWidget = QWidget()\n        grid = QGridLayout()\n        grid.setSpacing(spacing)\n        grid.setContentsMargins(0, 0, 0, 0)\n\n        scrollAreaWidget.setLayout(grid)\n        scrollArea.setWidget(scrollAreaWidget)\n        hLayout.addWidget(scrollArea)\n        self.setLayout(hLayout)\n\n        # --- Dictionnaire pièces jointes ---\n        self.attach_dict = {}\n        names = []\n        for attachm in attachmentsP:\n            filename = os.path.basename(attachm)\n            self.attach_dict[filename] = os.path.normpath(attachm)\n            names.append(filename)\n\n        # --- Calcul auto colonnes selon écran (wrap) ---\n        screen = QApplication.primaryScreen()\n        avail = screen.availableGeometry()\n        max_w = int(avail.width() * 0.92)\n        max_h = int(avail.height() * 0.92)\n\n        usable_w = max_w - (2 * margin) - 30\n        cols = max(1, usable_w // col_w)\n\n        # --- Remplissage grille ---\n        iconProvider = IconProvider()\n\n        for idx, name in enumerate(names):\n            path = self.attach_dict[name]\n            fileInfo = QtCore.QFileInfo(path)\n            icon = iconProvider.icon(fileInfo)\n\n            if self.isImage(path):\n                pixmap = QPixmap(path)\n            else:\n                pixmap = icon.pixmap(icon.actualSize(QSize(thumb, thumb)))\n\n            label = QLabel()\n            label.setAlignment(QtCore.Qt.AlignCenter)\n            label.setPixmap(\n                pixmap.scaled(thumb, thumb, QtCore.Qt.KeepAspectRatio, QtCore.Qt.SmoothTransformation)\n            )\n\n            button = QPushButton(name)\n            button.setIcon(icon)\n            button.setToolTip(path)\n            self.my_connect(button.clicked, self.openfile, name)\n\n            r = idx // cols\n            c = idx % cols\n            grid.addWidget(label, 2 * r, c)\n            grid.addWidget(button, 2 * r + 1, c)\n\n        # --- Taille fenêtre automatique (sans dépasser l'écran) ---\n        rows = (len(names) + cols - 1) // cols\n\n        wanted_w = (cols * col_w) + (2 * margin) + 30\n        wanted_h = (rows * row_h) + (2 * margin) + 50\n\n        final_w = min(wanted_w, max_w)\n        final_h = min(wanted_h, max_h)\n\n        min_w = min(final_w, col_w + 2 * margin + 30)\n        min_h = min(final_h, row_h + 2 * margin + 50)\n        self.setMinimumSize(min_w, min_h)\n\n        self.resize(final_w, final_h)\n        self.setWindowTitle('Attachments')\n        self.move(avail.center() - self.rect().center())\n        self.show()\n\n    def openfile(self, name):\n        path = self.attach_dict.get(name)\n        if not path:\n            return\n        QDesktopServices.openUrl(QUrl.fromLocalFile(path))\n\n    def my_connect(self, signal, slot, key):\n        signal.connect(partial(slot, key))\n\n    def getLocations(self, projectDir, attachmentsDic):\n        paths = []\n        for attachment in attachmentsDic:\n            if \"path\" not in attachment:\n                qgis.utils.iface.messageBar().pushCritical(\"Error\", \"Ooops, the attachments settings isn't valid\")\n                raise Exception(\"The json key 'path' doesn't exist in attachment json\")\n\n            path = os.path.join(projectDir, attachment['path'])\n            if not os.path.exists(path):\n                qgis.utils.iface.messageBar().pushMessage(\n                    \"Warning\",\n                    \"Attachment doesn't exist, \" + attachment['path'],\n                    level=Qgis.Warning,\n                    duration=4\n                )\n                continue\n            paths.append(path)\n        return paths\n\n    def isImage(self, filePath):\n        mimetype, _ = mimetypes.guess_type(filePath, strict=False)\n        return bool(mimetype) and mimetype.startswith('image/')\n\nclass IconProvider(QtWidgets.QFileIconProvider):\n    def icon(self, fileInfo):\n        return QtWidgets.QFileIconProvider.icon(self, fileInfo)\n\nif __name__ == '__main__':\n    ex = AttachmentsGrid()\n\n"), new Pair("isEnabledOnlyWhenEditable", "0"), new Pair("capture", "0"), new Pair("icon", ""), new Pair("id", ColumnUtil.layerId(layerDb, columnUtil).concat("-attachments-action")), new Pair("name", "Open attachments"), new Pair("notificationMessage", "")}, new MetadataWriter(modelHelper, 6), 4);
                return voidValue;
            default:
                // The CRS entity is found by the SRID from the layer scheme's geometry CRS and
                // passed as is to writeSrs together with the owning ColumnUtil.
                CrsDao dao = CrsUtils.getCrsDatabase().getDao();
                DataScheme scheme = layerDb.getScheme();
                CrsEntity byCrs = dao.findBySrid(scheme.getGeomCRS());
                ColumnUtil.writeSrs(this.writer, columnUtil, byCrs);
                return voidValue;
        }
    }

    /**
     * Helper first, then layer, gives kind 0, the actions writer.
     */
    public ActionWriter(ModelHelper modelHelper, LayerDb layerDb, ColumnUtil columnUtil) {
        this.kind = 0;
        this.writer = modelHelper;
        this.layer = layerDb;
        this.owner = columnUtil;
    }
}
