package unnamed;

import com.talrevio.ussrradio.ypylibs.model.ResultModel;

/**
 * Gets the answer of a server request.
 */
public interface ResultCallback {
    /**
     * resultModel is the answer of the request this callback was given to.
     */
    void onResult(ResultModel resultModel);
}
