/*
 * Wraps a Glide RequestBuilder so that each request option has a readable method name and can be
 * chained without losing the ImageRequest<TranscodeType> type. The overrides in the first half
 * replace the superclass's single-letter methods, and each of them forwards to a named method of
 * this class. Every named method except asFileRequest then calls a lettered method on super and
 * casts the result back to ImageRequest<TranscodeType>. A lettered override reaches super only
 * through its named method, and the named method calls super rather than this, so the two halves
 * never loop into each other. A named method that switched to calling this would recurse without
 * end.
 */
package com.ixdarix.knowchat.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * 封装Glide图片加载的Builder类，继承自RequestBuilder
 * <p>
 * 实现扩展RequestBuilder时，所有方法必须重写，返回值改为自身的Builder类型
 *
 * @param <TranscodeType> 请求结果的资源类型
 * @see RequestBuilder
 */
public class ImageRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in com.ixdarix.knowchat.utils can create a request from a Glide
     * instance and RequestManager.
     */
    ImageRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,@NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // Hands all four arguments to the superclass unchanged; transcodeClass fixes the result
        // type that the built request produces.
        super(glide, requestManager,transcodeClass ,context);
    }

    /**
     * Starts a builder for transcodeClass from an existing builder; asFileRequest calls it with
     * File.class and this, so the current request is the source.
     */
    ImageRequest( @NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Because this overrides a(int), dynamic dispatch sends any call to a(int) on an ImageRequest
     * here, including calls made from inside superclass code; the call then reaches super.a(int)
     * by way of error(int). An int literal picks this overload over a(Integer): a(5) sets the
     * error id, while a(Integer.valueOf(5)) loads a model.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@DrawableRes int errorId) {
        return error(errorId);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@IntRange(from = 0) long value) {
        return value(value);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@Nullable Resources.Theme theme) {
        return theme(theme);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull Bitmap.CompressFormat format) {
        return compressFormat(format);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull Priority priority) {
        return priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    /**
     * The decode format object is handed through decodeFormat to super.a without being inspected
     * here.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull com.bumptech.glide.load.b_2 decodeFormat) {
        return decodeFormat(decodeFormat);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull DownsampleStrategy strategy) {
        return downsampleStrategy(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull com.bumptech.glide.load.l key) {
        return key(key);
    }

    /**
     * With raw Option and Object types the compiler cannot tie value to the option's type
     * parameter, so a mismatched pair reaches option(Option<Y>, Y) and the superclass unchecked.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull Option option, @NonNull Object value) {
        return option(option, value);
    }

    /**
     * The raw Transformation is accepted here and passed to transformation(Transformation<Bitmap>)
     * as an unchecked conversion, so a transformation for another resource type is not caught at
     * compile time.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull Transformation transformation) {
        return transformation(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull Class resourceClass) {
        return resourceClass(resourceClass);
    }

    /**
     * This is the two-argument a overload; b(Class, Transformation) is the separate
     * extraResourceTransformation path, and the two reach different superclass methods.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull Class resourceClass, @NonNull Transformation transformation) {
        return resourceTransformation(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(boolean isCacheable) {
        return cacheable(isCacheable);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions a(@NonNull Transformation[] transformations) {
        return transformations(transformations);
    }

    /**
     * a(), e() and clone() all return copy(), which calls super.a(); the three names lead to the
     * same superclass call.
     */
    @Override
    @CheckResult
    public RequestBuilder a() {
        return copy();
    }

    /**
     * a(float) goes through requestSizeMultiplier to super.a(float), while b(float) goes through
     * sizeMultiplier to super.b(float). Calling a(0.5f) and calling b(0.5f) therefore end in
     * different superclass methods.
     */
    @Override
    @NonNull
    @CheckResult
    public RequestBuilder a(float sizeMultiplier) {
        return requestSizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder a(@NonNull BaseRequestOptions requestOptions) {
        return requestOptions(requestOptions);
    }

    /**
     * A plain listener goes through requestListener to super.a, while b(RequestListener) goes
     * through additionalRequestListener to super.b.
     */
    @Override
    @NonNull
    @CheckResult
    public RequestBuilder a(@Nullable RequestListener requestListener) {
        return requestListener(requestListener);
    }

    /**
     * Despite the parameter name, this routes through alternateRequest to super.a(RequestBuilder);
     * b(RequestBuilder) is the thumbnailRequest path to super.b.
     */
    @Override
    @NonNull
    public RequestBuilder a(@Nullable RequestBuilder thumbnailRequest) {
        return alternateRequest(thumbnailRequest);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder a(@NonNull TransitionOptions transitionOptions) {
        return transitionOptions(transitionOptions);
    }

    /**
     * List and array forms both go through thumbnailRequests, and each then reaches the super.a
     * overload whose parameter type matches.
     */
    @Override
    @NonNull
    @CheckResult
    public RequestBuilder a(@Nullable List thumbnailRequests) {
        return thumbnailRequests(thumbnailRequests);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder a(@Nullable RequestBuilder[] thumbnailRequests) {
        return thumbnailRequests(thumbnailRequests);
    }

    /**
     * The a(model) overloads return Object and the b(model) overloads return RequestBuilder, but
     * both call load(model). Since load(Bitmap) calls super.b(Bitmap), a(Bitmap) and b(Bitmap)
     * both end in the superclass's b(Bitmap).
     */
    @Override
    @NonNull
    @CheckResult
    public Object a(@Nullable Bitmap model) {
        return load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public Object a(@Nullable Drawable model) {
        return load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public Object a(@Nullable Uri model) {
        return load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public Object a(@Nullable File model) {
        return load(model);
    }

    /**
     * Only a boxed Integer reaches this overload. A plain int argument selects a(int), which sets
     * the error drawable instead.
     */
    @Override
    @NonNull
    @CheckResult
    public Object a(@Nullable @RawRes @DrawableRes Integer model) {
        return load(model);
    }

    /**
     * Overloads are chosen by static type: an Object variable holding a String comes here, while a
     * String-typed argument goes to a(String). Both this and c(Object) end in super.c(Object),
     * because load(Object) calls super.c.
     */
    @Override
    @NonNull
    @CheckResult
    public Object a(@Nullable Object model) {
        return load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public Object a(@Nullable String model) {
        return load(model);
    }

    @Override
    @Deprecated
    @CheckResult
    public Object a(@Nullable URL model) {
        return load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public Object a(@Nullable byte[] model) {
        return load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions b(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions b(@DrawableRes int fallbackId) {
        return fallback(fallbackId);
    }

    /**
     * Both a(BaseRequestOptions) and this b overload call requestOptions, which calls super.a, so
     * b(options) ends in the superclass's a overload.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions b(@NonNull BaseRequestOptions requestOptions) {
        return requestOptions(requestOptions);
    }

    /**
     * b(Transformation) adds through extraTransformation to super.b, while a(Transformation) goes
     * through transformation to super.a.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions b(@NonNull Transformation transformation) {
        return extraTransformation(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions b(@NonNull Class resourceClass, @NonNull Transformation transformation) {
        return extraResourceTransformation(resourceClass, transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions b(boolean useAnimationPool) {
        return useAnimationPool(useAnimationPool);
    }

    /**
     * The array form here goes through deprecatedTransformations to super.b(array), while
     * a(Transformation[]) goes through transformations to super.a(array).
     */
    @Override
    @Deprecated
    @NonNull
    @CheckResult
    public BaseRequestOptions b(@NonNull Transformation[] transformations) {
        return deprecatedTransformations(transformations);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder b(@Nullable Bitmap model) {
        return load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder b(@Nullable Drawable model) {
        return load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder b(@Nullable Uri model) {
        return load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder b(@Nullable RequestListener requestListener) {
        return additionalRequestListener(requestListener);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder b(@Nullable RequestBuilder thumbnailRequest) {
        return thumbnailRequest(thumbnailRequest);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder b(@Nullable File model) {
        return load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder b(@Nullable @RawRes @DrawableRes Integer model) {
        return load(model);
    }

    /**
     * Only an argument whose static type is Object selects this cache-key overload. b("k") selects
     * b(String) and loads "k" as a model. cacheKey(Object) keeps its parameter typed as Object so
     * that super.b(Object) is the overload picked.
     */
    @Override
    @NonNull
    @CheckResult
    public RequestBuilder b(Object cacheKey) {
        return cacheKey(cacheKey);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder b(@Nullable String model) {
        return load(model);
    }

    @Override
    @Deprecated
    @CheckResult
    public RequestBuilder b(@Nullable URL model) {
        return load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder b(@Nullable byte[] model) {
        return load(model);
    }

    /**
     * Lettered int overloads differ by letter: b(int) sets a fallback, c(int) a placeholder,
     * d(int) an override size, e(int) a quality and f(int) a frame time.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions c(@DrawableRes int placeholderId) {
        return placeholder(placeholderId);
    }

    /**
     * c(Drawable) reaches super.c through errorDrawable, while d(Drawable) reaches super.d through
     * error(Drawable). The two error-drawable names do not call the same superclass method.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions c(@Nullable Drawable errorDrawable) {
        return errorDrawable(errorDrawable);
    }

    /**
     * The boolean overloads differ by letter: a sets cacheable, b the animation pool, c cache-only
     * retrieval and d skipping the memory cache.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions c(boolean onlyRetrieveFromCache) {
        return onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder c(@Nullable Object model) {
        return load(model);
    }

    /**
     * Returns copy() instead of calling Object.clone; the throws clause only matches the
     * Object.clone signature, since copy() declares no checked exception.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * The single-int size goes through overrideSize(int) to super.d(int); the two-int form
     * e(width, height) is a separate path to super.e.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions d(int overrideSize) {
        return overrideSize(overrideSize);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions d(@Nullable Drawable errorDrawable) {
        return error(errorDrawable);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions d(boolean skipMemoryCache) {
        return setSkipMemoryCache(skipMemoryCache);
    }

    /**
     * Builds a File-typed request from this builder through asFileRequest instead of calling the
     * superclass version.
     */
    @Override
    @NonNull
    @CheckResult
    protected RequestBuilder d() {
        return asFileRequest();
    }

    @Override
    @CheckResult
    public BaseRequestOptions e() {
        return copy();
    }

    /**
     * The 0 to 100 quality range is only a lint hint; out-of-range values pass through
     * quality(int) unchanged.
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions e(@IntRange(from = 0, to = 100) int quality) {
        return quality(quality);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions e(int width, int height) {
        return overrideSize(width, height);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions e(@Nullable Drawable fallbackDrawable) {
        return fallback(fallbackDrawable);
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions f(@IntRange(from = 0) int frameTimeMicros) {
        return frameTimeMicros(frameTimeMicros);
    }

    /**
     * Each no-argument override from i() through u() forwards to a named method that calls the
     * same letter on super. For example, k() reaches super.k() through skipMemoryCache().
     */
    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions i() {
        return disableAnimation();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions j() {
        return disableTransform();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions k() {
        return skipMemoryCache();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions l() {
        return skipDiskCache();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions m() {
        return useCachedOnly();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions n() {
        return useOriginalSize();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions o() {
        return useFullSize();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions p() {
        return useDefaultSize();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions q() {
        return useDefaultTransition();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions r() {
        return useDefaultListener();
    }

    @Override
    @NonNull
    @CheckResult
    public BaseRequestOptions s() {
        return useDefaultThumbnail();
    }

    @Override
    @NonNull
    public BaseRequestOptions t() {
        return useDefaultOptions();
    }

    @Override
    @NonNull
    public BaseRequestOptions u() {
        return useDefaultRequest();
    }

    /**
     * The new builder is typed File and takes this builder as its source. The inherited field a is
     * then applied through requestOptions, which calls super.a(BaseRequestOptions). The cast to
     * ImageRequest<File> is unchecked, which is why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @CheckResult
    protected ImageRequest<File> asFileRequest() {
        return new ImageRequest<>(File.class, this).requestOptions(a);
    }

    /**
     * This cast and every one like it below succeed only when the superclass method returns an
     * ImageRequest object; any other builder type throws ClassCastException at runtime.
     */
    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (ImageRequest<TranscodeType>) super.b(sizeMultiplier);
    }

    /**
     * These setters and the lettered overrides above keep the same mapping; changing the super
     * letter here changes what the matching override does as well.
     */
    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> cacheable(boolean isCacheable) {
        return (ImageRequest<TranscodeType>) super.a(isCacheable);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (ImageRequest<TranscodeType>) super.b(useAnimationPool);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (ImageRequest<TranscodeType>) super.c(onlyRetrieveFromCache);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (ImageRequest<TranscodeType>) super.a(strategy);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> priority(@NonNull Priority priority) {
        return (ImageRequest<TranscodeType>) super.a(priority);
    }

    /**
     * Reaches super.c(Drawable), while error(Drawable) below reaches super.d(Drawable) for a
     * drawable of the same kind.
     */
    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> errorDrawable(@Nullable Drawable errorDrawable) {
        return (ImageRequest<TranscodeType>) super.c(errorDrawable);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> error(@DrawableRes int errorId) {
        return (ImageRequest<TranscodeType>) super.a(errorId);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> error(@Nullable Drawable errorDrawable) {
        return (ImageRequest<TranscodeType>) super.d(errorDrawable);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> fallback(@DrawableRes int fallbackId) {
        return (ImageRequest<TranscodeType>) super.b(fallbackId);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> fallback(@Nullable Drawable fallbackDrawable) {
        return (ImageRequest<TranscodeType>) super.e(fallbackDrawable);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> placeholder(@DrawableRes int placeholderId) {
        return (ImageRequest<TranscodeType>) super.c(placeholderId);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (ImageRequest<TranscodeType>) super.a(theme);
    }

    /**
     * Sets the flag from a boolean argument through super.d(boolean), while skipMemoryCache()
     * takes no argument and calls super.k().
     */
    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> setSkipMemoryCache(boolean skipMemoryCache) {
        return (ImageRequest<TranscodeType>) super.d(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> overrideSize(int width, int height) {
        return (ImageRequest<TranscodeType>) super.e(width, height);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> overrideSize(int overrideSize) {
        return (ImageRequest<TranscodeType>) super.d(overrideSize);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> key(@NonNull com.bumptech.glide.load.l key) {
        return (ImageRequest<TranscodeType>) super.a(key);
    }

    /**
     * The shared Y binds the option to its value at compile time; the raw lettered override
     * bypasses that check.
     */
    @NonNull
    @CheckResult
    public <Y> ImageRequest<TranscodeType> option(@NonNull Option<Y> option,@NonNull Y value) {
        return (ImageRequest<TranscodeType>) super.a(option, value);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> resourceClass(@NonNull Class<?> resourceClass) {
        return (ImageRequest<TranscodeType>) super.a(resourceClass);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> compressFormat(@NonNull Bitmap.CompressFormat format) {
        return (ImageRequest<TranscodeType>) super.a(format);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> quality(@IntRange(from = 0, to = 100) int quality) {
        return (ImageRequest<TranscodeType>) super.e(quality);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> value(@IntRange(from = 0) long value) {
        return (ImageRequest<TranscodeType>) super.a(value);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> decodeFormat(@NonNull com.bumptech.glide.load.b_2 decodeFormat) {
        return (ImageRequest<TranscodeType>) super.a(decodeFormat);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> disableAnimation() {
        return (ImageRequest<TranscodeType>) super.i();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> downsampleStrategy(@NonNull DownsampleStrategy strategy) {
        return (ImageRequest<TranscodeType>) super.a(strategy);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> frameTimeMicros(@IntRange(from = 0) int frameTimeMicros) {
        return (ImageRequest<TranscodeType>) super.f(frameTimeMicros);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> disableTransform() {
        return (ImageRequest<TranscodeType>) super.j();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> skipMemoryCache() {
        return (ImageRequest<TranscodeType>) super.k();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> skipDiskCache() {
        return (ImageRequest<TranscodeType>) super.l();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> useCachedOnly() {
        return (ImageRequest<TranscodeType>) super.m();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> useOriginalSize() {
        return (ImageRequest<TranscodeType>) super.n();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> useFullSize() {
        return (ImageRequest<TranscodeType>) super.o();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> useDefaultSize() {
        return (ImageRequest<TranscodeType>) super.p();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> useDefaultTransition() {
        return (ImageRequest<TranscodeType>) super.q();
    }

    /**
     * Typed to Bitmap transformations; for other resource types, resourceTransformation pairs a
     * Class<Y> with a Transformation<Y>.
     */
    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> transformation(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequest<TranscodeType>) super.a(transformation);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> transformations(@NonNull Transformation<Bitmap>... transformations) {
        return (ImageRequest<TranscodeType>) super.a(transformations);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Deprecated
    @CheckResult
    public ImageRequest<TranscodeType> deprecatedTransformations(@NonNull Transformation<Bitmap>... transformations) {
        return (ImageRequest<TranscodeType>) super.b(transformations);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> extraTransformation(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequest<TranscodeType>) super.b(transformation);
    }

    /**
     * Reaches super.a with both arguments, while extraResourceTransformation below takes the same
     * pair to super.b.
     */
    @NonNull
    @CheckResult
    public <Y> ImageRequest<TranscodeType> resourceTransformation(@NonNull Class<Y> resourceClass,@NonNull Transformation<Y> transformation) {
        return (ImageRequest<TranscodeType>) super.a(resourceClass, transformation);
    }

    @NonNull
    @CheckResult
    public <Y> ImageRequest<TranscodeType> extraResourceTransformation(@NonNull Class<Y> resourceClass,@NonNull Transformation<Y> transformation) {
        return (ImageRequest<TranscodeType>) super.b(resourceClass, transformation);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> useDefaultListener() {
        return (ImageRequest<TranscodeType>) super.r();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> useDefaultThumbnail() {
        return (ImageRequest<TranscodeType>) super.s();
    }

    @NonNull
    public ImageRequest<TranscodeType> useDefaultOptions() {
        return (ImageRequest<TranscodeType>) super.t();
    }

    @NonNull
    public ImageRequest<TranscodeType> useDefaultRequest() {
        return (ImageRequest<TranscodeType>) super.u();
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> requestOptions(@NonNull BaseRequestOptions<?> requestOptions) {
        return (ImageRequest<TranscodeType>) super.a(requestOptions);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> transitionOptions(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequest<TranscodeType>) super.a(transitionOptions);
    }

    /**
     * The listener's type parameter must match TranscodeType; the raw lettered override accepts
     * any listener.
     */
    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> requestListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (ImageRequest<TranscodeType>) super.a(requestListener);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> additionalRequestListener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (ImageRequest<TranscodeType>) super.b(requestListener);
    }

    /**
     * Reaches super.a(RequestBuilder), while thumbnailRequest below reaches
     * super.b(RequestBuilder) with the same argument type.
     */
    @NonNull
    public ImageRequest<TranscodeType> alternateRequest(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (ImageRequest<TranscodeType>) super.a(thumbnailRequest);
    }

    /**
     * The cacheKey parameter keeps the static type Object, so super.b(Object) is chosen even when
     * the argument is a String.
     */
    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> cacheKey(Object cacheKey) {
        return (ImageRequest<TranscodeType>) super.b(cacheKey);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> thumbnailRequest(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (ImageRequest<TranscodeType>) super.b(thumbnailRequest);
    }

    @SafeVarargs
    @NonNull
    @CheckResult
    public final ImageRequest<TranscodeType> thumbnailRequests(@Nullable RequestBuilder<TranscodeType>... thumbnailRequests) {
        return (ImageRequest<TranscodeType>) super.a(thumbnailRequests);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> thumbnailRequests(@Nullable List<RequestBuilder<TranscodeType>> thumbnailRequests) {
        return (ImageRequest<TranscodeType>) super.a(thumbnailRequests);
    }

    /**
     * Reaches super.a(float), unlike sizeMultiplier, which reaches super.b(float) and is marked
     * for the 0 to 1 range.
     */
    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> requestSizeMultiplier(float sizeMultiplier) {
        return (ImageRequest<TranscodeType>) super.a(sizeMultiplier);
    }

    /**
     * Only this Object overload calls super.c; every typed load calls super.b. A bare null
     * argument to load does not compile because several overloads apply and none is more specific,
     * so cast null to the intended model type.
     */
    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> load(@Nullable Object model) {
        return (ImageRequest<TranscodeType>) super.c(model);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> load(@Nullable Bitmap model) {
        return (ImageRequest<TranscodeType>) super.b(model);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> load(@Nullable Drawable model) {
        return (ImageRequest<TranscodeType>) super.b(model);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> load(@Nullable String model) {
        return (ImageRequest<TranscodeType>) super.b(model);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> load(@Nullable Uri model) {
        return (ImageRequest<TranscodeType>) super.b(model);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> load(@Nullable File model) {
        return (ImageRequest<TranscodeType>) super.b(model);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> load(@Nullable @RawRes @DrawableRes Integer model) {
        return (ImageRequest<TranscodeType>) super.b(model);
    }

    @Deprecated
    @CheckResult
    public ImageRequest<TranscodeType> load(@Nullable URL model) {
        return (ImageRequest<TranscodeType>) super.b(model);
    }

    @NonNull
    @CheckResult
    public ImageRequest<TranscodeType> load(@Nullable byte[] model) {
        return (ImageRequest<TranscodeType>) super.b(model);
    }

    /**
     * The single copy path used by a(), e() and clone(); the cast requires super.a() to return an
     * ImageRequest.
     */
    @CheckResult
    public ImageRequest<TranscodeType> copy() {
        return (ImageRequest<TranscodeType>) super.a();
    }


}
