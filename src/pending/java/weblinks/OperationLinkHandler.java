/*
 * Two-argument callback used while reading operation XML, with the branch fixed by the type given
 * at construction. Type 0 reacts to an element named http, in any case, by walking it with a type
 * 1 handler for the same operation. Type 1 turns get and post elements into OperationLinks
 * appended to the operation's parameters list.
 */
package weblinks;

import app.request.VoidValue;
import app.sensor.listener.XmlStreamReader;

import com.dradenia.locus.maps.services.entities.Operation;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class OperationLinkHandler implements Function2 {

    public final Operation operation;

    public final int type;

    public OperationLinkHandler(Operation operation, int i) {
        this.type = i;
        this.operation = operation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                XmlStreamReader reader = (XmlStreamReader) obj;
                String it = (String) obj2;
                reader.getClass();
                it.getClass();
                if ("http".equalsIgnoreCase(it)) {
                    reader.forEachChildNamed("http", new OperationLinkHandler(this.operation, 1));
                }
                return VoidValue.INSTANCE;
            default:
                ArrayList<OperationLink> arrayList = this.operation.parameters;
                XmlStreamReader reader2 = (XmlStreamReader) obj;
                String it2 = (String) obj2;
                reader2.getClass();
                it2.getClass();
                // Names compare case-insensitively. Elements without an href are skipped, and
                // other names are ignored. Links are appended in callback order, with duplicates
                // kept.
                if ("get".equalsIgnoreCase(it2)) {
                    String attribute = reader2.getAttribute("href", true);
                    if (attribute != null) {
                        arrayList.add(new OperationLink(LinkMethod.GET, attribute));
                    }
                } else if ("post".equalsIgnoreCase(it2)) {
                    String attribute2 = reader2.getAttribute("href", true);
                    if (attribute2 != null) {
                        arrayList.add(new OperationLink(LinkMethod.POST, attribute2));
                    }
                }
                return VoidValue.INSTANCE;
        }
    }
}
