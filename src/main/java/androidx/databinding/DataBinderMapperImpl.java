package androidx.databinding;

/**
 * The mapper {@link DataBindingUtil} instantiates by this exact name. The data-binding compiler
 * normally generates it; here it only hands on to the app's own mapper, which knows the layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.tg.live.DataBinderMapperImpl());
  }
}
