/*
 * Converts nine-patch backgrounds to and from JSON objects with the keys image_url, insets and
 * type. The generic serialize and deserialize entry points cast their input and delegate to the
 * typed write and read methods. Both directions pass the same parser-component entry E() for
 * insets, so written insets are read back through the matching converter.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;
import com.yandex.div2.DivAbsoluteEdgeInsets;
import com.yandex.div2.DivNinePatchBackground;
import com.yandex.div2.JsonParserComponent;

import org.json.JSONObject;

public final class NinePatchBackgroundSerializer implements Serializer, Deserializer {
    public final JsonParserComponent parserComponent;

    public NinePatchBackgroundSerializer(JsonParserComponent parserComponent) {
        this.parserComponent = parserComponent;
    }

    public JSONObject writeNinePatch(ParsingContext context, DivNinePatchBackground instance) {
        JSONObject json = new JSONObject();
        JsonExpressionParser.writeExpression(context, json, "image_url", instance.a, ParsingConvertersKt.URI_TO_STRING);
        JsonPropertyParser.write(context, json, "insets", instance.b, this.parserComponent.E());
        // The type tag is always written as nine_patch_image, but reading never checks it.
        JsonPropertyParser.write(context, json, "type", "nine_patch_image");
        return json;
    }

    public DivNinePatchBackground readNinePatch(ParsingContext context, JSONObject json) {
        // The image URL is read as an expression checked against the URI type helper; insets are
        // read with E() and cast to absolute edge insets.
        return new DivNinePatchBackground(JsonExpressionParser.readExpression(context, json, "image_url", TypeHelpersKt.TYPE_HELPER_URI, ParsingConvertersKt.ANY_TO_URI), (DivAbsoluteEdgeInsets) JsonPropertyParser.read(context, json, "insets", this.parserComponent.E()));
    }

    @Override
    public Object serialize(ParsingContext context, Object input) {
        return writeNinePatch(context, (DivNinePatchBackground) input);
    }

    @Override
    public Object deserialize(ParsingContext context, Object obj) {
        return readNinePatch(context, (JSONObject) obj);
    }
}
