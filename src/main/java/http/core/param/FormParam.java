/*
 * Builds a form POST body from the map's entries. One scan of the values decides the encoding,
 * then a second pass adds every entry in the map's insertion order, so a single File value
 * anywhere switches the whole body to multipart.
 */
package http.core.param;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A form POST: application/x-www-form-urlencoded, or multipart/form-data as soon as one value is
 * a File (the file goes as a file part, the other values as plain parts).
 */
public class FormParam extends RequestParam {

    /**
     * Every file part is sent with this generic type, whatever the file holds.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    public FormParam(String url) {
        super(url);
    }

    @Override
    public RequestBody getRequestBody() {
        boolean hasFile = false;
        for (Object value : values()) {
            if (value instanceof File) {
                hasFile = true;
                break;
            }
        }
        // With no File, each value goes as text through RequestParam.text, so a null is sent as an
        // empty string: {a=1, b=null} gives a=1&b=.
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : entrySet()) {
                form.add(e.getKey(), text(e.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : entrySet()) {
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                // The part's file name is the File's own name, not the map key.
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(OCTET_STREAM, file));
            } else {
                multipart.addFormDataPart(e.getKey(), text(e.getValue()));
            }
        }
        return multipart.build();
    }
}
