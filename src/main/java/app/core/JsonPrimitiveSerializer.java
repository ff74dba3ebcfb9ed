package app.core;

import app.core.fi1;
import app.core.fn0;
import app.core.fq1;
import app.core.gq1;
import app.core.lh1;
import app.core.mm0;
import app.core.om0;
import app.core.or;
import app.core.ue1;
import app.core.un0;
import app.core.vq;
import app.core.zv;

public final class JsonPrimitiveSerializer implements un0 {

    public static final JsonPrimitiveSerializer instance = new JsonPrimitiveSerializer();

    public static final gq1 descriptor;

    @Override
    public final Object a(zv decoder) {
        kotlinx.serialization.json.internal.a jsonDecoder = vq.g(decoder);
        om0 element = jsonDecoder.l0();
        // Only a primitive element decodes. Anything else throws mm0, naming the element's class.
        if (element instanceof fn0) {
            return (fn0) element;
        }

        String message = "Unexpected JSON element, expected JsonPrimitive, had " + fi1.a(element.getClass());
        // The element text is added to the message only when the decoder's G.a.d flag is set.
        String source = jsonDecoder.G.a.d ? or.G(element.toString(), -1).toString() : null;
        message = or.t(-1, message, null, null, source);

        throw new mm0(message);
    }

    @Override
    public final gq1 b() {
        return descriptor;
    }

    static {
        descriptor = lh1.f("kotlinx.serialization.json.JsonPrimitive", ue1.k, new fq1[0]);
    }
}
