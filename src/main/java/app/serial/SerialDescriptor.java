/*
 * Describes a serialized type's shape: its kind and serial name, and for each element by index its
 * name, optionality, nested descriptor and annotations, plus a name-to-index lookup. The nested
 * defaults class supplies the usual answers for inline, nullable and type annotations.
 */
package app.serial;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.SerialKind;

public interface SerialDescriptor {
    public abstract boolean isInline();
    boolean isNullable();

    SerialKind getKind();
    String getSerialName();
    boolean isElementOptional(int i);
    int getElementCount();
    String getElementName(int i);
    int indexOf(String elementName);
    SerialDescriptor getElementDescriptor(int index);
    List getElementAnnotations(int index);
    List getAnnotations();

    /**
     * Static fallbacks an implementer can delegate to: not inline, not nullable, and an empty
     * annotation list.
     */
    public abstract class SerialDescriptorDefaults{
        public static boolean isInline (SerialDescriptor descriptor) {
            return false;
        }

        public static boolean isNullable(SerialDescriptor descriptor) {
            return false;
        }

        public static List getAnnotations(SerialDescriptor descriptor){
            return CollectionsKt.emptyList();
        }
    }
}
