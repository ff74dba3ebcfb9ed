/*
 * Reads the next JSON value as a whole element and hands it back typed as a primitive, for use
 * wherever a DeserializationStrategy is expected. One shared instance and one descriptor serve all
 * calls.
 */
package app.core;

import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.internal.JsonDecodingException;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.internal.JsonExceptionsKt;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElementSerializersKt;
import kotlinx.serialization.encoding.Decoder;

public final class JsonPrimitiveSerializer implements DeserializationStrategy<Object> {

    /**
     * A single instance that keeps nothing between deserialize calls.
     */
    public static final JsonPrimitiveSerializer instance = new JsonPrimitiveSerializer();

    public static final SerialDescriptor descriptor;

    @Override
    public final Object deserialize(Decoder decoder) {
        // asJsonDecoder requires a JSON decoder, so this strategy cannot read from other formats'
        // decoders.
        JsonDecoder jsonDecoder = JsonElementSerializersKt.asJsonDecoder(decoder);
        JsonElement element = jsonDecoder.decodeJsonElement();
        // Only a primitive element decodes. Anything else throws JsonDecodingException, naming the element's class.
        if (element instanceof JsonPrimitive) {
            return (JsonPrimitive) element;
        }

        String message = "Unexpected JSON element, expected JsonPrimitive, had " + Reflection.getOrCreateKotlinClass(element.getClass());
        // The element text is added to the message only when the configuration's allowStructuredMapKeys flag is set.
        String source = jsonDecoder.getJson().getConfiguration().getAllowStructuredMapKeys() ? JsonExceptionsKt.minify(element.toString(), -1).toString() : null;
        // format receives the message and the optional source text, with -1 and nulls in its other
        // slots.
        message = JsonErrorMessages.format(-1, message, null, null, source);

        throw new JsonDecodingException(message);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // The descriptor carries the JsonPrimitive serial name with STRING kind and no element
        // descriptors, and its builder lambda adds nothing.
        descriptor = SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.json.JsonPrimitive", PrimitiveKind.STRING.INSTANCE, new SerialDescriptor[0], b -> kotlin.Unit.INSTANCE);
    }
}
