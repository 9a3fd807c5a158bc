/*
 * Serializes any object with JsonUtils and wraps the text in an OkHttp body typed
 * application/json.
 */
package app.util;

import base.util.JsonUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonRequestBodies {

    public static RequestBody toRequestBody(Object object) {
        return RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(object));
    }


}
