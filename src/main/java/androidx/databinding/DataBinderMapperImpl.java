package androidx.databinding;

/**
 * DataBindingUtil does "new androidx.databinding.DataBinderMapperImpl()": the data-binding
 * compiler normally generates this class in the app; it merges the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cn.zenvalio.jhrcw.DataBinderMapperImpl());
    }
}
