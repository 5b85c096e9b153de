#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt) and runs aapt over
# src/main/res and the AARs' res: it writes the app's R, the libraries' R classes and the
# resource package that Robolectric reads. Called by Maven (pom.xml, generate-sources).
set -euo pipefail
base=$1; target=$base/target
aars=$target/aars; unpacked=$target/aar-unpacked
rm -rf "$unpacked"; mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=(); packages=()
while IFS= read -r aar; do
  name=$(basename "$aar" .aar); dir=$unpacked/$name
  mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  case "$aar" in
    "$aars"/test/*) dest=$target/test-classes ;;
    *) dest=$target/classes ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$dest"
  done
  if [ "$dest" = "$target/classes" ] && [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
done < <(find "$aars" -name '*.aar' | sort)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
