/*
 * Function1 whose kind picks one of three jobs for invoke. Kind 0 treats the payload as an OkHttp
 * Call and cancels it. Kind 1 walks a reflected class's declared methods, constructors and fields,
 * builds a signature key for each, and feeds their annotations, and their parameters', through
 * handlers tied to an ActionHost built from the ActivityHolder payload; it returns the collected
 * maps as a ReflectionResult. Any other kind turns a name pair into a hidden diagnostic that
 * points from a redundant List member to a stdlib extension.
 */
package app.network3;

import app.geocache.util.LocusUtils;

import app.gis.GisUtils;

import app.handler.AppTaskHandler;

import kotlin.Pair;

import app.request.VoidValue;

import app.ui6.MultiRoleHolder;

import binary.ActionHost;

import checkers.MemberContext;

import descriptors.TypeMapper;

import diagnostics.DiagnosticFactory;
import diagnostics.DiagnosticGroup;
import diagnostics.EmptyResult;

import kotlin.jvm.functions.Function1;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import loaders.ActivityHolder;

import members.Chunk;
import members.ReflectionResult;

import names.InternalName;
import names.WellKnownNames;

import okhttp3.Call;

import reflect.AnnotationHolder;
import reflect.ReflectedClass;

import format.HtmlFormatter;

public final class ClassReflector implements Function1 {
    public final int kind;
    /**
     * Its type depends on kind: an OkHttp Call for 0, an ActivityHolder for 1, and a MemberContext
     * otherwise.
     */
    public final Object payload;

    public ClassReflector(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object input) {
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                Throwable cause = (Throwable) input;
                Call call = (Call) payload;
                // Only cancels the call; the cause passed in does not change what happens.
                call.cancel();
                return VoidValue.INSTANCE;
            case 1:
                ActivityHolder activityHolder = (ActivityHolder) payload;
                ReflectedClass reflectedClass = (ReflectedClass) input;
                HashMap memberAnnotations = new HashMap();
                HashMap propertyConstants = new HashMap();
                HashMap defaultValues = new HashMap();
                // The host gets memberAnnotations and propertyConstants, the same maps returned at
                // the end, so whatever it stores there reaches the ReflectionResult.
                ActionHost actionHost = new ActionHost(activityHolder, memberAnnotations, propertyConstants);
                Class<?> clazz = reflectedClass.clazz;
                Method[] declaredMethods = clazz.getDeclaredMethods();
                // These getClass calls throw NullPointerException at once if reflection returned
                // null.
                declaredMethods.getClass();
                for (Method method : declaredMethods) {
                    String name = method.getName();
                    // The key is the name, then the parameter descriptors in parentheses, then the
                    // return descriptor: name foo with parameters P and Q returning R gives
                    // foo(PQ)R.
                    StringBuilder descriptor = new StringBuilder().append('(');
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    parameterTypes.getClass();
                    for (Class<?> parameterType : parameterTypes) {
                        parameterType.getClass();
                        descriptor.append(TypeMapper.descriptorOf(parameterType));
                    }
                    descriptor.append(')');
                    Class<?> returnType = method.getReturnType();
                    returnType.getClass();
                    descriptor.append(TypeMapper.descriptorOf(returnType));
                    Chunk chunk = new Chunk(InternalName.of(name).asString().concat(descriptor.toString()));
                    // Each method gets its own handler, bound to the shared host and to that
                    // method's key.
                    AppTaskHandler appTaskHandler = new AppTaskHandler(actionHost, chunk);
                    Annotation[] declaredAnnotations = method.getDeclaredAnnotations();
                    declaredAnnotations.getClass();
                    for (Annotation annotation : declaredAnnotations) {
                        annotation.getClass();
                        // Annotations on the method itself go to the handler before any parameter
                        // annotations.
                        LocusUtils.processAnnotation(appTaskHandler, annotation);
                    }
                    Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                    parameterAnnotations.getClass();
                    Annotation[][] annotationsByParameter = parameterAnnotations;
                    int length = annotationsByParameter.length;
                    // parameterIndex is the parameter's position, since getParameterAnnotations
                    // gives one row per parameter in order.
                    for (int parameterIndex = 0; parameterIndex < length; parameterIndex++) {
                        Annotation[] annotations = annotationsByParameter[parameterIndex];
                        annotations.getClass();
                        for (Annotation annotation : annotations) {
                            Class<? extends Object> annotationClass = LocusUtils.getJavaClass(LocusUtils.annotationKotlinClassId(annotation));
                            // The collector may be null, in which case this annotation's values
                            // are not written.
                            MultiRoleHolder collector = appTaskHandler.getOrCreateCollector(parameterIndex, TypeMapper.classIdOf(annotationClass), new AnnotationHolder(annotation));
                            if (collector != null) {
                                LocusUtils.writeAnnotationValues(collector, annotation, annotationClass);
                            }
                        }
                    }
                    // Runs once per method, after the method's own annotations and all its
                    // parameters' annotations have been handed over.
                    appTaskHandler.processAnnotation();
                }
                Constructor<?>[] declaredConstructors = clazz.getDeclaredConstructors();
                declaredConstructors.getClass();
                for (Constructor<?> constructor : declaredConstructors) {
                    // Constructors share the fixed CONSTRUCTOR name and end their descriptor in V,
                    // so constructor keys differ only in their parameter descriptors.
                    InternalName internalName = WellKnownNames.CONSTRUCTOR;
                    constructor.getClass();
                    StringBuilder descriptor = new StringBuilder().append('(');
                    Class<?>[] parameterTypes = constructor.getParameterTypes();
                    parameterTypes.getClass();
                    for (Class<?> parameterType : parameterTypes) {
                        parameterType.getClass();
                        descriptor.append(TypeMapper.descriptorOf(parameterType));
                    }
                    descriptor.append(")V");
                    internalName.getClass();
                    Chunk chunk = new Chunk(internalName.asString().concat(descriptor.toString()));
                    AppTaskHandler appTaskHandler = new AppTaskHandler(actionHost, chunk);
                    Annotation[] declaredAnnotations = constructor.getDeclaredAnnotations();
                    declaredAnnotations.getClass();
                    for (Annotation annotation : declaredAnnotations) {
                        annotation.getClass();
                        LocusUtils.processAnnotation(appTaskHandler, annotation);
                    }
                    Annotation[][] parameterAnnotations = constructor.getParameterAnnotations();
                    parameterAnnotations.getClass();
                    if (parameterAnnotations.length != 0) {
                        // parameters without annotation entries (e.g. synthetic ones) come first
                        int offset = constructor.getParameterTypes().length - parameterAnnotations.length;
                        // With 3 parameter types and 2 annotation rows the offset is 1, so row 0
                        // is recorded against parameter 1 and row 1 against parameter 2.
                        int count = parameterAnnotations.length;
                        for (int parameterIndex = 0; parameterIndex < count; parameterIndex++) {
                            Annotation[] annotations = parameterAnnotations[parameterIndex];
                            annotations.getClass();
                            for (Annotation annotation : annotations) {
                                Class<? extends Object> annotationClass = LocusUtils.getJavaClass(LocusUtils.annotationKotlinClassId(annotation));
                                MultiRoleHolder collector = appTaskHandler.getOrCreateCollector(parameterIndex + offset, TypeMapper.classIdOf(annotationClass), new AnnotationHolder(annotation));
                                if (collector != null) {
                                    LocusUtils.writeAnnotationValues(collector, annotation, annotationClass);
                                }
                            }
                        }
                    }
                    // Runs once per constructor, after all of its annotations have been handed
                    // over.
                    appTaskHandler.processAnnotation();
                }
                Field[] declaredFields = clazz.getDeclaredFields();
                declaredFields.getClass();
                for (Field field : declaredFields) {
                    InternalName fieldName = InternalName.of(field.getName());
                    Class<?> type = field.getType();
                    type.getClass();
                    // Fields are keyed as name#descriptor; for example, a field count of type T
                    // gives count#T.
                    Chunk fieldChunk = new Chunk(fieldName.asString() + "#" + TypeMapper.descriptorOf(type));
                    // Passed to every registerAnnotation call for this field; the field is
                    // recorded only if the list ends up non-empty.
                    ArrayList fieldAnnotationList = new ArrayList();
                    Annotation[] declaredAnnotations = field.getDeclaredAnnotations();
                    declaredAnnotations.getClass();
                    for (Annotation annotation : declaredAnnotations) {
                        annotation.getClass();
                        Class<? extends Object> annotationClass = LocusUtils.getJavaClass(LocusUtils.annotationKotlinClassId(annotation));
                        // Field annotations go to the host's holder directly rather than through
                        // an AppTaskHandler; a null return skips writing the values.
                        MultiRoleHolder registeredHolder = ((ActivityHolder) actionHost.holder).registerAnnotation(TypeMapper.classIdOf(annotationClass), new AnnotationHolder(annotation), fieldAnnotationList);
                        if (registeredHolder != null) {
                            LocusUtils.writeAnnotationValues(registeredHolder, annotation, annotationClass);
                        }
                    }
                    // Fields whose list stays empty get no entry in fieldAnnotations.
                    if (!fieldAnnotationList.isEmpty()) {
                        ((HashMap) actionHost.fieldAnnotations).put(fieldChunk, fieldAnnotationList);
                    }
                }
                return new ReflectionResult(memberAnnotations, propertyConstants, defaultValues);
            default:
                MemberContext memberContext = (MemberContext) payload;
                Pair pair = (Pair) input;
                pair.getClass();
                // The first element of the pair is the List member's name, and the second is the
                // replacement extension's name.
                String memberName = (String) pair.getFirst();
                String replacement = (String) pair.getSecond();
                // For the pair (a, b), the message reads "'a()' member of List is redundant in
                // Kotlin and might be removed soon. Please use 'b()' stdlib extension instead",
                // with "b()" as the replacement text and "HIDDEN" as the last argument.
                List diagnosticList = GisUtils.singletonList(DiagnosticFactory.create(memberContext.source.descriptor,
                        HtmlFormatter.concat("'", memberName,
                        "()' member of List is redundant in Kotlin and might be removed soon. Please use '", replacement,
                        "()' stdlib extension instead"), replacement + "()", "HIDDEN"));
                // An empty list yields EmptyResult.EMPTY; otherwise the list is wrapped in a
                // DiagnosticGroup with 0 as its first argument.
                return diagnosticList.isEmpty() ? EmptyResult.EMPTY : new DiagnosticGroup(0, diagnosticList);
        }
    }
}
