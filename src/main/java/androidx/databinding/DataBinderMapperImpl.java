package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates. It hands on to the app module's mapper, and
 * MergedDataBinderMapper adds the library modules' mappers that one names in collectDependencies.
 * The module mapper is named rather than created here, so MergedDataBinderMapper loads it by
 * reflection the first time a layout or variable id is looked up.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("hr.telleza.android.ui.erste");
    }
}
