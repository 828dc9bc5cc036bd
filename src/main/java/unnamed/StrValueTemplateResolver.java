/*
 * Builds a StrValue from a StrValueTemplate and JSON data by resolving a single "value" string
 * expression. The template's a field and the data object are both passed to
 * JsonFieldResolver.resolveExpression under that key, with the string type helper. The untyped
 * resolve overload casts both arguments and delegates, so other types throw ClassCastException.
 */
package unnamed;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;
import com.yandex.div2.JsonParserComponent;
import com.yandex.div2.StrValue;
import com.yandex.div2.StrValueTemplate;

import org.json.JSONObject;

public final class StrValueTemplateResolver implements TemplateResolver {

  public final JsonParserComponent component;

  public StrValueTemplateResolver(JsonParserComponent component) {
    this.component = component;
  }

  public StrValue resolve(ParsingContext context, StrValueTemplate template, JSONObject data) {
    return new StrValue(
        JsonFieldResolver.resolveExpression(context, template.a, data, "value",
            TypeHelpersKt.TYPE_HELPER_STRING)
    );
  }

  @Override
  public Object resolve(ParsingContext context, EntityTemplate template, Object data) {
    return resolve(context, (StrValueTemplate) template, (JSONObject) data);
  }
}
