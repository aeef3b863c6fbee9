// Stand-in for the Mixin runtime: not Mixin's code. It reads the mod's mixin classes through
// ASM (@Mixin is CLASS-retention) and keeps each @Inject(at = @At("HEAD")) handler; the
// stand-in's target method calls cancelledAtHead first.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Mixins {
	private record Handler(Object instance, Method method, boolean cancellable) {
	}

	private static final Map<String, List<Handler>> HEAD = new HashMap<>();

	private Mixins() {
	}

	public static void apply(String configResource) throws Exception {
		ClassLoader loader = Mixins.class.getClassLoader();
		JsonObject config;
		try (InputStream in = loader.getResourceAsStream(configResource)) {
			if (in == null)
				throw new IllegalStateException("Mixin config not found: " + configResource);
			config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		String pkg = config.get("package").getAsString();
		for (String side : new String[] { "mixins", "client", "server" })
			if (config.has(side))
				for (JsonElement name : config.getAsJsonArray(side))
					load(loader, pkg + "." + name.getAsString());
	}

	private static void load(ClassLoader loader, String className) throws Exception {
		ClassNode node = new ClassNode();
		try (InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class")) {
			new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
		}
		List<String> targets = new ArrayList<>();
		for (AnnotationNode a : annotations(node.invisibleAnnotations, node.visibleAnnotations))
			if (a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;"))
				for (Object v : values(a, "value"))
					targets.add(((Type) v).getClassName());
		Class<?> mixinClass = Class.forName(className, true, loader);
		Object instance = null;
		for (MethodNode m : node.methods)
			for (AnnotationNode a : annotations(m.invisibleAnnotations, m.visibleAnnotations)) {
				if (!a.desc.equals("Lorg/spongepowered/asm/mixin/injection/Inject;"))
					continue;
				// Only injections whose @At value is "HEAD" are kept; Mixin also applies other
				// injection points, which this code skips.
				boolean head = values(a, "at").stream().anyMatch(at -> "HEAD".equals(value((AnnotationNode) at, "value")));
				if (!head)
					continue;
				Method method = find(mixinClass, m.name, m.desc);
				if (instance == null && !java.lang.reflect.Modifier.isStatic(method.getModifiers())) {
					// Handlers run on a single instance of the mixin class made with its no-arg
					// constructor, not on the target object as in Mixin, where the handler becomes
					// part of the target class.
					var ctor = mixinClass.getDeclaredConstructor();
					ctor.setAccessible(true);
					instance = ctor.newInstance();
				}
				boolean cancellable = Boolean.TRUE.equals(value(a, "cancellable"));
				for (String target : targets)
					for (Object targetMethod : values(a, "method")) {
						// Anything from "(" on is dropped, so a descriptor in the selector is
						// ignored and every overload with that name gets the handler.
						String name = targetMethod.toString().split("\\(")[0];
						HEAD.computeIfAbsent(target + "#" + name, k -> new ArrayList<>()).add(new Handler(instance, method, cancellable));
					}
			}
	}

	private static Method find(Class<?> type, String name, String desc) {
		for (Method method : type.getDeclaredMethods())
			if (method.getName().equals(name) && Type.getMethodDescriptor(method).equals(desc)) {
				method.setAccessible(true);
				return method;
			}
		throw new IllegalStateException("Mixin handler not found: " + type.getName() + "." + name + desc);
	}

	private static List<AnnotationNode> annotations(List<AnnotationNode> invisible, List<AnnotationNode> visible) {
		List<AnnotationNode> all = new ArrayList<>();
		if (invisible != null)
			all.addAll(invisible);
		if (visible != null)
			all.addAll(visible);
		return all;
	}

	private static Object value(AnnotationNode a, String key) {
		for (int i = 0; a.values != null && i < a.values.size(); i += 2)
			if (a.values.get(i).equals(key))
				return a.values.get(i + 1);
		return null;
	}

	private static List<?> values(AnnotationNode a, String key) {
		Object v = value(a, key);
		return v == null ? List.of() : v instanceof List<?> list ? list : List.of(v);
	}

	/** Runs the HEAD handlers of target#method in order; true when one cancelled the call. */
	public static boolean cancelledAtHead(Object target, String method, Object... args) {
		for (Handler handler : HEAD.getOrDefault(target.getClass().getName() + "#" + method, List.of())) {
			CallbackInfo ci = new CallbackInfo(method, handler.cancellable());
			Object[] full = java.util.Arrays.copyOf(args, args.length + 1);
			full[args.length] = ci;
			try {
				handler.method().invoke(handler.instance(), full);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Mixin handler failed: " + handler.method(), e.getCause() != null ? e.getCause() : e);
			}
			if (ci.isCancelled())
				return true;
		}
		return false;
	}
}
