/*
 * Bundles four unrelated roles in one object through the interfaces it implements: it registers
 * telemetry encoders with an EncoderRegistry, narrows converted objects to okhttp RequestBody,
 * forwards value parsing to StringUtil, and builds a SafeMap from the container's set of
 * RegisteredComponent. The class has no instance fields, so its four static instances behave alike
 * and any of them can be handed to code that expects one of these roles. In configure, each
 * telemetry type and its Value counterpart share one encoder.
 */
package app.binding.chart;

import app.components.ComponentContainer;
import app.components.ComponentFactory;

import app.encoding.EncoderConfigurator;
import app.encoding.EncoderRegistry;

import app.hash.DeviceSnapshot;
import app.hash.StringUtil;

import app.support.CoreConstants;

import app.telemetry.ActionBar;
import app.telemetry.ActionBarEncoder;
import app.telemetry.ActionBarValue;
import app.telemetry.AppInfo;
import app.telemetry.AppInfoEncoder;
import app.telemetry.AppInfoValue;
import app.telemetry.DetectorOptions;
import app.telemetry.DetectorOptionsEncoder;
import app.telemetry.DetectorOptionsValue;
import app.telemetry.DeviceInfo;
import app.telemetry.DeviceInfoEncoder;
import app.telemetry.DeviceInfoValue;
import app.telemetry.DownloadInfo;
import app.telemetry.DownloadInfoEncoder;
import app.telemetry.DownloadInfoValue;
import app.telemetry.ErrorDetails;
import app.telemetry.ErrorDetailsEncoder;
import app.telemetry.ErrorDetailsValue;
import app.telemetry.EventPayload;
import app.telemetry.EventPayloadEncoder;
import app.telemetry.EventPayloadValue;
import app.telemetry.FeatureInfo;
import app.telemetry.FeatureInfoEncoder;
import app.telemetry.FeatureInfoValue;
import app.telemetry.ImageMetadata;
import app.telemetry.ImageMetadataEncoder;
import app.telemetry.ImageMetadataValue;
import app.telemetry.InferenceStats;
import app.telemetry.InferenceStatsEncoder;
import app.telemetry.InferenceStatsValue;
import app.telemetry.InputFormatInfo;
import app.telemetry.InputFormatInfoEncoder;
import app.telemetry.InputFormatInfoValue;
import app.telemetry.LatencyStats;
import app.telemetry.LatencyStatsEncoder;
import app.telemetry.LatencyStatsValue;
import app.telemetry.ModelIdentity;
import app.telemetry.ModelIdentityEncoder;
import app.telemetry.ModelIdentityValue;
import app.telemetry.ModelOptions;
import app.telemetry.ModelOptionsEncoder;
import app.telemetry.ModelOptionsValue;
import app.telemetry.OutputFormatInfo;
import app.telemetry.OutputFormatInfoEncoder;
import app.telemetry.OutputFormatInfoValue;
import app.telemetry.PipelineConfig;
import app.telemetry.PipelineConfigEncoder;
import app.telemetry.PipelineConfigValue;
import app.telemetry.ProcessingInfo;
import app.telemetry.ProcessingInfoEncoder;
import app.telemetry.ProcessingInfoValue;
import app.telemetry.ResultSummary;
import app.telemetry.ResultSummaryEncoder;
import app.telemetry.ResultSummaryValue;
import app.telemetry.SessionInfo;
import app.telemetry.SessionInfoEncoder;
import app.telemetry.SessionInfoValue;
import app.telemetry.SystemInfo;
import app.telemetry.SystemInfoEncoder;
import app.telemetry.SystemInfoValue;
import app.telemetry.TimingInfo;
import app.telemetry.TimingInfoEncoder;
import app.telemetry.TimingInfoValue;

import okhttp3.RequestBody;

/**
 * None of the methods reads or writes instance state, so they can be called in any order and on
 * any of the instances below.
 */
public final class ModelEncoderRegistry implements ComponentFactory, DeviceSnapshot, EncoderConfigurator, CoreConstants {
    /**
     * Four separate objects of the same stateless class. They differ only by identity, so which
     * one a caller holds does not change any result.
     */
    public static final ModelEncoderRegistry defaultInstance = new ModelEncoderRegistry();
    public static final ModelEncoderRegistry secondaryInstance = new ModelEncoderRegistry();
    public static final ModelEncoderRegistry tertiaryInstance = new ModelEncoderRegistry();
    public static final ModelEncoderRegistry quaternaryInstance = new ModelEncoderRegistry();

    /**
     * Makes 42 registrations. Each of 21 telemetry types is registered twice, once under its base
     * class and once under its Value class, and both entries get the same encoder INSTANCE. A new
     * telemetry type needs both lines, or objects of the omitted class get no encoder from this
     * method. The calls are independent, so their order carries no meaning here.
     */
    @Override
    public final void configure(EncoderRegistry encoderRegistry) {
        encoderRegistry.registerEncoder(EventPayload.class, EventPayloadEncoder.INSTANCE);
        encoderRegistry.registerEncoder(EventPayloadValue.class, EventPayloadEncoder.INSTANCE);
        encoderRegistry.registerEncoder(SessionInfo.class, SessionInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(SessionInfoValue.class, SessionInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(DeviceInfo.class, DeviceInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(DeviceInfoValue.class, DeviceInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ActionBar.class, ActionBarEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ActionBarValue.class, ActionBarEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ModelOptions.class, ModelOptionsEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ModelOptionsValue.class, ModelOptionsEncoder.INSTANCE);
        encoderRegistry.registerEncoder(InferenceStats.class, InferenceStatsEncoder.INSTANCE);
        encoderRegistry.registerEncoder(InferenceStatsValue.class, InferenceStatsEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ErrorDetails.class, ErrorDetailsEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ErrorDetailsValue.class, ErrorDetailsEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ImageMetadata.class, ImageMetadataEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ImageMetadataValue.class, ImageMetadataEncoder.INSTANCE);
        encoderRegistry.registerEncoder(LatencyStats.class, LatencyStatsEncoder.INSTANCE);
        encoderRegistry.registerEncoder(LatencyStatsValue.class, LatencyStatsEncoder.INSTANCE);
        encoderRegistry.registerEncoder(DownloadInfo.class, DownloadInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(DownloadInfoValue.class, DownloadInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(DetectorOptions.class, DetectorOptionsEncoder.INSTANCE);
        encoderRegistry.registerEncoder(DetectorOptionsValue.class, DetectorOptionsEncoder.INSTANCE);
        encoderRegistry.registerEncoder(PipelineConfig.class, PipelineConfigEncoder.INSTANCE);
        encoderRegistry.registerEncoder(PipelineConfigValue.class, PipelineConfigEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ResultSummary.class, ResultSummaryEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ResultSummaryValue.class, ResultSummaryEncoder.INSTANCE);
        encoderRegistry.registerEncoder(AppInfo.class, AppInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(AppInfoValue.class, AppInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ModelIdentity.class, ModelIdentityEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ModelIdentityValue.class, ModelIdentityEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ProcessingInfo.class, ProcessingInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(ProcessingInfoValue.class, ProcessingInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(SystemInfo.class, SystemInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(SystemInfoValue.class, SystemInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(InputFormatInfo.class, InputFormatInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(InputFormatInfoValue.class, InputFormatInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(OutputFormatInfo.class, OutputFormatInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(OutputFormatInfoValue.class, OutputFormatInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(FeatureInfo.class, FeatureInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(FeatureInfoValue.class, FeatureInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(TimingInfo.class, TimingInfoEncoder.INSTANCE);
        encoderRegistry.registerEncoder(TimingInfoValue.class, TimingInfoEncoder.INSTANCE);
    }

    /**
     * Only a type check: the object is cast to RequestBody and returned unchanged. A null passes
     * through as null, while any other value that is not a RequestBody throws ClassCastException
     * here rather than later.
     */
    @Override
    public final Object convert(Object obj) {
        return (RequestBody) obj;
    }

    /**
     * Passes the reader and the float straight to StringUtil.readValue and returns its result,
     * with no work of its own.
     */
    @Override
    public final Object parseValue(com.airbnb.lottie.parser.moshi.a_2 reader, float f) {
        return StringUtil.readValue(reader, f);
    }

    /**
     * Asks the container for its set of RegisteredComponent on every call and wraps it in a new
     * SafeMap. An empty set yields a SafeMap whose entries map is an empty HashMap.
     */
    @Override
    public final Object createSetFactory(ComponentContainer componentContainer) {
        return new SafeMap(componentContainer.setOf(RegisteredComponent.class));
    }
}
