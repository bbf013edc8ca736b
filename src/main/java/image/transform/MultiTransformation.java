/*
 * Chains Transformation steps into one. transform passes each step's output to the next at the
 * same target size and releases intermediates along the way. getId joins the step ids in order and
 * caches the result.
 */
package image.transform;

import java.util.Arrays;
import java.util.List;

import engine.ImageResource;

public final class MultiTransformation<T> implements Transformation<T> {
    public final List<Transformation<T>> transformations;

    public String id;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformationArr) {
        if (transformationArr.length < 1) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        // Arrays.asList returns a fixed-size view of the argument array, so steps run in argument
        // order and the list can never become empty.
        this.transformations = Arrays.asList(transformationArr);
    }

    @Override
    public final ImageResource<T> transform(ImageResource<T> resource, int outWidth, int outHeight) {
        ImageResource<T> current = resource;
        for (Transformation<T> transformation : this.transformations) {
            ImageResource<T> transformed = transformation.transform(current, outWidth, outHeight);
            // Release intermediate results that are neither the input nor the new output
            if (!(current == null || current.equals(resource) || current.equals(transformed))) {
                current.release();
            }
            current = transformed;
        }
        return current;
    }

    @Override
    public final String getId() {
        // Built only on the first call; a value already in the public id field is returned as is.
        if (this.id == null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Transformation<T> transformation : this.transformations) {
                stringBuilder.append(transformation.getId());
            }
            this.id = stringBuilder.toString();
        }
        return this.id;
    }
}
