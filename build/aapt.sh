#!/usr/bin/env bash
# Puts the classes of the unpacked AARs (target/aar) on the class path and runs Debian's aapt:
# R for the app and for every AAR's package, and target/cyrovo.ap_, the resources Robolectric loads.
set -euo pipefail
framework_res=$1
target=target
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
packages=()
for file in "$target"/aar/*.aar; do
    name=$(basename "$file" .aar)
    aar="$target/aar/$name/"
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    out="$target/classes"
    case "$name" in androidx.test*) out="$target/test-classes" ;; esac
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -d "$aar/res" ] && [ "$out" = "$target/classes" ]; then
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    --extra-packages "$extra" -I "$framework_res" \
    -J "$target/generated-sources/r" -F "$target/cyrovo.ap_"
