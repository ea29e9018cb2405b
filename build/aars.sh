#!/usr/bin/env bash
# Maven cannot open an AAR: unpack each one's classes into target/classes (test-only ones into
# target/test-classes) and link the app's resources with theirs by Debian's aapt into R and resources.ap_.
set -euo pipefail
t=target
rm -rf $t/aars
mkdir -p $t/aars $t/classes $t/test-classes $t/generated-sources/r
main=$(tr ':' '\n' < $t/aars-main.txt)
res=()
pkgs=()
for aar in $(tr ':' '\n' < $t/aars-all.txt); do
    d=$t/aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    out=$t/test-classes
    if grep -qxF "$aar" <<< "$main"; then out=$t/classes; fi
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
    done
    if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
