/*
 * Converts between JSON objects and DivActionArrayInsertValue actions in both directions.
 * deserialize reads an integer "index" expression through the optional reader, with numbers
 * narrowed to int. It reads "value" with the component's h9() parser and a string "variable_name"
 * expression, then passes all three to the constructor. serialize writes the same three fields
 * back, plus a constant "type" entry. The Object overloads cast their arguments and delegate, so
 * the class works through the untyped Serializer and Deserializer interfaces.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;
import com.yandex.div2.DivActionArrayInsertValue;
import com.yandex.div2.DivTypedValue;
import com.yandex.div2.JsonParserComponent;

import org.json.JSONObject;

public final class ArrayInsertValueJsonParser implements Serializer, Deserializer {

  public final JsonParserComponent component;

  public ArrayInsertValueJsonParser(JsonParserComponent component) {
    this.component = component;
  }

  public DivActionArrayInsertValue deserialize(ParsingContext context, JSONObject data) {
    // Arguments go in the order index, value, variable_name; serialize reads them back as fields
    // a, b and c, so both orders must stay aligned.
    return new DivActionArrayInsertValue(
        JsonExpressionParser.readOptionalExpression(context, data, "index",
            TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT),
        (DivTypedValue) JsonPropertyParser.read(context, data, "value", component.h9()),
        JsonExpressionParser.readExpression(context, data, "variable_name",
            TypeHelpersKt.TYPE_HELPER_STRING));
  }

  public JSONObject serialize(ParsingContext context, DivActionArrayInsertValue value) {
    JSONObject result = new JSONObject();
    JsonExpressionParser.writeExpression(context, result, "index", value.a);
    // The "type" literal is only written here; deserialize never reads it.
    JsonPropertyParser.write(context, result, "type", "array_insert_value");
    JsonPropertyParser.write(context, result, "value", value.b, component.h9());
    JsonExpressionParser.writeExpression(context, result, "variable_name", value.c);
    return result;
  }

  @Override
  public Object deserialize(ParsingContext context, Object data) {
    // Any data that is not a JSONObject fails here with ClassCastException.
    return deserialize(context, (JSONObject) data);
  }

  @Override
  public Object serialize(ParsingContext context, Object value) {
    return serialize(context, (DivActionArrayInsertValue) value);
  }
}
