/*
 * Serialises a fixed block of settings into XML through a ModelHelper, with one SettingsWriter for
 * each piece of output. Each instance carries an index, and invoke switches on it to either open
 * elements or write a text value into the element being written. Container indices pass new
 * SettingsWriter objects for other indices to writeElement, so the indices form a tree: 0 leads to
 * 1, 9 leads to 11 through 18 and 20, 19 leads to 2 through 8, and 26 leads to 25. Every instance
 * built here shares the same ModelHelper, so all output goes to one serializer in call order.
 */
package app.db.schema;

import kotlin.Unit;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import org.xmlpull.v1.XmlSerializer;
import app.serial.ModelHelper;

/**
 * Each invoke returns Kotlin's Unit, so instances can be passed wherever a no-argument Kotlin
 * function is expected.
 */
public final class SettingsWriter implements Function0 {
    /**
     * Selects the branch of invoke; any value not matched by a case, including negatives and
     * values above 28, falls to the default branch.
     */
    public final int index;
    /**
     * Its writer field is cast to XmlSerializer for text output, so it has to hold an
     * XmlSerializer whenever a text-writing index is invoked.
     */
    public final ModelHelper builder;

    public SettingsWriter(ModelHelper modelHelper, int i) {
        index = i;
        builder = modelHelper;
    }

    @Override
    public final Object invoke() {
        try {
            int index = this.index;
            Unit voidValue = Unit.INSTANCE;
            ModelHelper modelHelper = this.builder;
            switch (index) {
                case 0:
                    // The config element gets its content from index 1, which writes an empty
                    // Option element with no attributes.
                    ModelHelper.writeElement(modelHelper, "config", null, new SettingsWriter(modelHelper,1),6);
                    return voidValue;
                case 1:
                    ModelHelper.writeElement(modelHelper,"Option",null,null,14);
                    return voidValue;
                case 2:
                    ((XmlSerializer) modelHelper.writer).text("255"); //canvas red part
                    return voidValue;
                case 3:
                    ((XmlSerializer) modelHelper.writer).text("255"); //selection red part
                    return voidValue;
                case 4:
                    ((XmlSerializer) modelHelper.writer).text("255"); //selection alfa part
                    return voidValue;
                case 5:
                    ((XmlSerializer) modelHelper.writer).text("0"); //selection blue part
                    return voidValue;
                case 6:
                    ((XmlSerializer) modelHelper.writer).text("255"); //canvas green part
                    return voidValue;
                case 7:
                    ((XmlSerializer) modelHelper.writer).text("255"); //selection Green Part
                    return voidValue;
                case 8:
                    ((XmlSerializer) modelHelper.writer).text("255"); //canvas blue part
                    return voidValue;
                case 9:
                    // Writes nine sibling setting elements in this order, each tagged with a type
                    // attribute of int or bool and filled by its own writer; for example
                    // CandidatesPolygon is typed int and gets the text 30 from index 14, while
                    // DrawOutlineLabels is typed bool and gets true from index 20.
                    ModelHelper.writeElement(modelHelper,"SearchMethod",new Pair[]{new Pair("type","int")},new SettingsWriter(modelHelper,11),4);
                    ModelHelper.writeElement(modelHelper,"DrawRectOnly",new Pair[]{new Pair("type","bool")},new SettingsWriter(modelHelper,12),4);
                    ModelHelper.writeElement(modelHelper,"ShowingCandidates",new Pair[]{new Pair("type","bool")},new SettingsWriter(modelHelper,13),4);
                    ModelHelper.writeElement(modelHelper,"CandidatesPolygon",new Pair[]{new Pair("type","int")},new SettingsWriter(modelHelper,14),4);
                    ModelHelper.writeElement(modelHelper,"ShowingPartialsLabels",new Pair[]{new Pair("type","bool")},new SettingsWriter(modelHelper,15),4);
                    ModelHelper.writeElement(modelHelper,"CandidatesPoint",new Pair[]{new Pair("type","int")},new SettingsWriter(modelHelper,16),4);
                    ModelHelper.writeElement(modelHelper,"ShowingAllLabels",new Pair[]{new Pair("type","bool")},new SettingsWriter(modelHelper,17),4);
                    ModelHelper.writeElement(modelHelper,"CandidatesLine",new Pair[]{new Pair("type","int")},new SettingsWriter(modelHelper,18),4);
                    ModelHelper.writeElement(modelHelper,"DrawOutlineLabels",new Pair[]{new Pair("type","bool")},new SettingsWriter(modelHelper,20),4);
                    return voidValue;
                case 10:
                    ((XmlSerializer) modelHelper.writer).text("false");
                    return voidValue;
                case 11:
                    ((XmlSerializer) modelHelper.writer).text("0");
                    return voidValue;
                case 12:
                    ((XmlSerializer) modelHelper.writer).text("false");
                    return voidValue;
                case 13:
                    ((XmlSerializer) modelHelper.writer).text("false");
                    return voidValue;
                case 14:
                    ((XmlSerializer) modelHelper.writer).text("30");
                    return voidValue;
                case 15:
                    ((XmlSerializer) modelHelper.writer).text("true");
                    return voidValue;
                case 16:
                    ((XmlSerializer) modelHelper.writer).text("16");
                    return voidValue;
                case 17:
                    ((XmlSerializer) modelHelper.writer).text("false");
                    return voidValue;
                case 18:
                    ((XmlSerializer) modelHelper.writer).text("50");
                    return voidValue;
                case 19:
                    // Writes seven colour-component elements, all typed int; each one's text comes
                    // from the matching index 2 to 8, so SelectionColorBluePart holds 0 and the
                    // other six hold 255.
                    ModelHelper.writeElement(modelHelper,"CanvasColorRedPart",new Pair[]{new Pair("type","int")},new SettingsWriter(modelHelper,2),4);
                    ModelHelper.writeElement(modelHelper,"SelectionColorRedPart",new Pair[]{new Pair("type","int")},new SettingsWriter(modelHelper,3),4);
                    ModelHelper.writeElement(modelHelper,"SelectionColorAlphaPart",new Pair[]{new Pair("type","int")},new SettingsWriter(modelHelper,4),4);
                    ModelHelper.writeElement(modelHelper,"SelectionColorBluePart",new Pair[]{new Pair("type","int")},new SettingsWriter(modelHelper,5),4);
                    ModelHelper.writeElement(modelHelper,"CanvasColorGreenPart",new Pair[]{new Pair("type","int")},new SettingsWriter(modelHelper,6),4);
                    ModelHelper.writeElement(modelHelper,"SelectionColorGreenPart",new Pair[]{new Pair("type","int")},new SettingsWriter(modelHelper,7),4);
                    ModelHelper.writeElement(modelHelper,"CanvasColorBluePart",new Pair[]{new Pair("type","int")},new SettingsWriter(modelHelper,8),4);
                    return voidValue;
                case 20:
                    ((XmlSerializer) modelHelper.writer).text("true");
                    return voidValue;
                case 21:
                    ((XmlSerializer) modelHelper.writer).text("WGS84");
                    return voidValue;
                case 22:
                    ((XmlSerializer) modelHelper.writer).text("2");
                    return voidValue;
                case 23:
                    ((XmlSerializer) modelHelper.writer).text("true");
                    return voidValue;
                case 24:
                    ((XmlSerializer) modelHelper.writer).text("1");
                    return voidValue;
                case 25:
                    ((XmlSerializer) modelHelper.writer).text("false");
                    return voidValue;
                case 26:
                    // filterByMap is typed bool and takes its text, false, from index 25.
                    ModelHelper.writeElement(modelHelper,"filterByMap",new Pair[]{new Pair("type","bool")},new SettingsWriter(modelHelper,25),4);
                    return voidValue;
                case 27:
                    ModelHelper.writeElement(modelHelper,"customproperties",null,null,14);
                    return voidValue;
                case 28:
                    ModelHelper.writeElement(modelHelper,"value",null,null,14);
                    return voidValue;
                default:
                    // Reached for any index without its own case; writes two empty sibling
                    // elements, rowstyles before fieldstyles.
                    ModelHelper.writeElement(modelHelper,"rowstyles",null,null,14);
                    ModelHelper.writeElement(modelHelper,"fieldstyles",null,null,14);
                    return voidValue;
            }
        } catch (Throwable th) {
            // The throw keyword tells the compiler that this path ends; sneakyThrow itself throws
            // before any value is returned.
            throw sneakyThrow(th);
        }
    }

    // rethrows checked serializer exceptions without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as it is and
        // the declared RuntimeException return is never produced.
        throw (T) thrown;
    }
}
