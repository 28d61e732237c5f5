#!/usr/bin/env bash
# Does what the Android Gradle plugin would: puts the AARs' classes on the class paths, links the app's and the
# AARs' resources with aapt (v1) into R and target/resources.ap_, writes an R class for each AAR's package, and
# tells Robolectric where the manifest and the resource apk are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
T=${T#$PWD/}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar

main=$(tr ':' ' ' < $T/aars-main.txt)
test=$(tr ':' ' ' < $T/aars-test.txt)

# 1. Unpack each AAR once; its classes go to target/classes (test-only ones to target/test-classes).
unpack() { # aar dest-classes
  local aar=$1 dir=$T/aar/$(basename "$1" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -d "$2"
      # The JVM here is 17: a class built for a newer one (flexible-adapter's) is marked 61, as nothing newer is in it.
      unzip -Z1 "$jar" | { grep '\.class$' || true; } | sed "s#^#$2/#" | tr '\n' '\0' | xargs -0 -r perl -e '
        for $f (@ARGV) { open(F, "+<", $f) or next; binmode F; seek(F, 6, 0); read(F, $b, 2);
          if (unpack("n", $b) > 61) { seek(F, 6, 0); print F pack("n", 61); } close F; }'
    done
    rm -f "$2/META-INF/MANIFEST.MF"
    fix_res "$dir"
    touch "$dir/.done"
  fi
}

# aapt v1 rejects some of what newer AARs hold: rewrite the unpacked copies.
fix_res() {
  local res=$1/res
  [ -d "$res" ] || return 0
  for d in "$res"/*-v*; do
    [ -d "$d" ] || continue
    n=${d##*-v}; n=${n%%-*}
    case $n in ''|*[!0-9]*) continue ;; esac
    [ "$n" -gt 29 ] && rm -rf "$d"
  done
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g'
  find "$res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

resdirs=() aarassets=()
for aar in $main; do
  unpack "$aar" $T/classes
  [ -d "$T/aar/$(basename "$aar" .aar)/res" ] && resdirs+=(-S "$T/aar/$(basename "$aar" .aar)/res")
  [ -n "$(ls -A "$T/aar/$(basename "$aar" .aar)/assets" 2>/dev/null)" ] && aarassets+=(-A "$T/aar/$(basename "$aar" .aar)/assets")
done
for aar in $test; do
  case " $main " in *" $aar "*) ;; *) unpack "$aar" $T/test-classes ;; esac
done

# 2. The sources that are built: src/main/java less the files that the pom's <excluded> names.
rm -rf $T/src-main; cp -a src/main/java $T/src-main
for f in ${EXCLUDED:-}; do rm -f "$T/src-main/$f"; done

# 3. Link the resources: the app's first, then each AAR's in Maven's order; the AARs' assets go in too.
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -J $T/generated-sources/r -F $T/resources.ap_ --output-text-symbols $T/aar \
  -S ${RES_DIR:-src/main/res} "${resdirs[@]}" "${assets[@]}" "${aarassets[@]}"

# 4. An R class for each AAR's package, with the merged values. androidx.recyclerview's R is the one in src/main/java,
#    whose dimen and id values res/values/public.xml keeps.
declare -A seen=()
for aar in $main; do
  dir=$T/aar/$(basename "$aar" .aar)
  [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != net.allavia.easyprojects ] && [ "$pkg" != androidx.recyclerview ] || continue
  seen[$pkg]+=" $dir/R.txt"
done
for pkg in "${!seen[@]}"; do
  out=$T/generated-sources/r/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  cat ${seen[$pkg]} | awk -v pkg="$pkg" '
    NR == FNR { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want && !(($2 " " $3) in done) {
      done[$2 " " $3] = 1
      val = $4; for (i = 5; i <= NF; i++) val = val " " $i
      if ($1 == "int[]") line = "    public static int[] " $3 " = " val ";"
      else line = "    public static int " $3 " = " val ";"
      body[$2] = body[$2] "\n" line
    }
    END {
      print "package " pkg ";\npublic final class R {"
      for (t in body) print "  public static final class " t " {" body[t] "\n  }"
      print "}"
    }' - $T/aar/R.txt > "$out"
done

# 5. Robolectric reads the manifest and the resource apk from here.
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=net.allavia.easyprojects
EOF
