#!/bin/sh
# Called by Maven (generate-sources). Turns the AARs that maven-dependency-plugin
# copied into target/aar/{main,test} into class-path entries and R classes:
#  1. unzip each AAR; its classes.jar (+ libs/*.jar) is unzipped into
#     target/classes (main AARs) or target/test-classes (test-only AARs);
#  2. aapt (Debian's aapt 1) packages src/main/res + every AAR's res into
#     target/resources.ap_ and writes R.java for the app package, the
#     app's extra packages and every AAR package (AARs ship no R classes);
#  3. writes com/android/tools/test_config.properties for Robolectric.
# Env (set by the pom): AAPT ANDROID_JAR APP_EXTRA_PACKAGES MIN_SDK TARGET_SDK
set -eu
target=${1:-target}
aars=$target/aar
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$gen" "$aars/main" "$aars/test"

# Rewrite aapt2-only syntax found in AARs into what aapt 1 accepts:
#  <id name=".."/>                     -> <item type="id" name=".."/>
#  <macro name="m">V</macro> + @macro/m -> V inlined (Material 1.12)
#  <attr name="android:x" format=".."/> in a styleable -> format dropped
#  "@id/x" in layouts/xml                -> "@+id/x"
#  <dimen name="d">30%</dimen>          -> <item type="dimen" format="fraction">
aapt1_compat() { # $1 = res dir
  macros=$1/../aapt1-macros.sed
  find "$1" -path '*/values*' -name '*.xml' -exec sed -n \
    's#^[[:space:]]*<macro name="\([^"]*\)">\([^<]*\)</macro>[[:space:]]*$#s|@macro/\1\\([<"]\\)|\2\\1|g#p' {} + > "$macros"
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="\([^"]*\)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e '/^[[:space:]]*<macro name=.*<\/macro>[[:space:]]*$/d' \
    -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
    -e '/<attr name="android:lStar"/d' {} +
  # resources for API 30+ name framework resources that the API 29 framework-res.apk lacks
  find "$1" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
  # android:lStar (API 31) is unknown to the API 29 framework-res.apk that aapt links against
  grep -rl --include='*.xml' 'android:lStar' "$1" | xargs -r sed -i 's# android:lStar="[^"]*"##g; /^[[:space:]]*android:lStar="[^"]*"/d' 
  # aapt2 resolves @id/x against ids created anywhere; aapt 1 only if already created
  find "$1" -name '*.xml' ! -path '*/values*' -exec grep -l '"@id/' {} + | xargs -r sed -i 's#"@id/#"@+id/#g'
  if [ -s "$macros" ]; then
    grep -rl --include='*.xml' '@macro/' "$1" | xargs sed -i -f "$macros"
  fi
}

explode() { # $1 = dir with *.aar, $2 = class output dir
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=${f%.aar}
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$f" -d "$d"
      if [ -d "$d/res" ]; then aapt1_compat "$d/res"; fi
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
      done
    fi
  done
}
explode "$aars/main" "$target/classes"
explode "$aars/test" "$target/test-classes"

# -S for the app, then every AAR with resources (the first -S wins on conflicts)
set -- -S src/main/res
pkgs=$APP_EXTRA_PACKAGES
for d in "$aars"/main/*/; do
  if [ -d "$d/res" ]; then set -- "$@" -S "$d/res"; fi
  # an R class only for AARs whose R.txt lists symbols (AARs ship R.txt, not R.class)
  [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  case ":$pkgs:" in *":$p:"*) ;; *) pkgs="$pkgs:$p" ;; esac
done
if [ -d src/main/assets ]; then set -- "$@" -A src/main/assets; fi

"$AAPT" package -f -m --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M src/main/AndroidManifest.xml "$@" -I "$ANDROID_JAR" \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$pkgs"

abs=$(cd "$target" && pwd)
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$abs/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
PROPS
